package events;

import li.makemoney.datos.Referido;

/** Posted when a chat message from a referral arrives. */
public class ChatMessageEvent {
    public final Referido referido;
    public final String mensaje;

    public ChatMessageEvent(Referido referido, String mensaje) {
        this.referido = referido;
        this.mensaje = mensaje;
    }
}
