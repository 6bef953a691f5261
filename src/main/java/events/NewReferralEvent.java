package events;

import li.makemoney.datos.Referido;

/** Posted when a new referral arrives; the screens show the notice, with confetti when {@code confetti}. */
public class NewReferralEvent {
    public final Referido referido;
    public final boolean confetti;

    public NewReferralEvent(Referido referido, boolean confetti) {
        this.referido = referido;
        this.confetti = confetti;
    }
}
