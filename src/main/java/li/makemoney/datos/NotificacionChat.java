package li.makemoney.datos;

/**
 * Pairs the id of a shown chat notification with the referral the chat belongs to.
 */
public class NotificacionChat {
	private int n; // id de la notificación
	private String r; // id del referido

	public NotificacionChat(int idNotificacion, String idReferido) {
		this.n = idNotificacion;
		this.r = idReferido;
	}

	// Getters
	public int getIdNotificacion() {
		return n;
	}

	public String getIdReferido() {
		return r;
	}
}
