package li.makemoney.servidor.peticiones;

import android.content.Context;

import app.ui.AppPrefs;

/**
 * Body of the "enviar_mensaje_chat" request: the user id (pref "e"), the id of the other side of
 * the chat (the parent or a level-1 referral) and the text.
 */
public class P_EnviarMensajeChat {
	private String i; // id del usuario
	private String r; // id del otro lado del chat
	private String m; // mensaje

	//constructor
	public P_EnviarMensajeChat(Context context, String idReferido, String mensaje){
		super();
		this.i=AppPrefs.getString(context, "e");
		this.r=idReferido;
		this.m=mensaje;
	}
}
