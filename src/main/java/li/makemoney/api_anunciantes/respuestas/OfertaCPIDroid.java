package li.makemoney.api_anunciantes.respuestas;

import java.util.Locale;

/**
 * Define una oferta de CPIDroid.
 */
public class OfertaCPIDroid {
	/**
	 * Points come from this float, rounded in getPuntos.
	 */
	private float payout_vc;
	
	/** Id de la oferta **/
	private int id;

	// Nombre de la app
	private String app_name;
	// App icon URL
	private String app_icon;
	// Tipo de conversión
	private String payout_type;
	// Texto del botón
	private String event_description;
	
	
	// URL oferta
	private String landing_page;
	// URL oferta al hacer clic
	private String tracking_link;
	
	private int c;

	public OfertaCPIDroid() {
		super();
		// A new offer starts not done; marcarCumplida sets the flag to 1.
		this.c = 0;
	}

	/**
	 * @return true si la oferta está en Google Play
	 */
	public boolean estaEnGooglePlay() {
		// This is a substring test on landing_page. A null landing_page throws
		// NullPointerException, and so does the same input in paraiOS.
		return landing_page.contains("play.google.com");
	}

	/**
	 * @return true si la oferta viola las políticas de Google
	 */
	public boolean estaProhibidaPorGoogle() {
		// Only the app name and event description are screened.
		String aux = app_name + event_description;

		return aux.toLowerCase(Locale.ROOT).contains("casino")
				|| aux.toLowerCase(Locale.ROOT).contains("gambling")
				|| aux.toLowerCase(Locale.ROOT).contains("real money")
				|| aux.toLowerCase(Locale.ROOT).contains("deposit")
				|| aux.toLowerCase(Locale.ROOT).contains("vegas")
				|| aux.toLowerCase(Locale.ROOT).contains("dinero real");
	}

	/**
	 * @return the cumplida
	 */
	public int getCumplida() {
		return c;
	}

	/**
	 * @return the id
	 */
	public int getID() {
		return id;
	}

	/**
	 * @return the event_description
	 */
	public String getLlamada_a_la_accion() {
		return event_description;
	}

	/**
	 * @return the app_name
	 */
	public String getNombre() {
		return app_name;
	}
	
	/**
	 * @return the puntos
	 */
	public int getPuntos() {
		// Math.round rounds half up: 12.5 gives 13 and 12.4 gives 12.
		return Math.round(payout_vc);
	}

	/**
	 * @return the payout_type
	 */
	public String getTipoConversion() {
		return payout_type;
	}


	/**
	 * @return the url
	 */
	public String getUrl() {
		return tracking_link;
	}

	/**
	 * @return the app_icon
	 */
	public String getUrl_imagen() {
		return app_icon;
	}

	/**
	 * Marca la oferta como cumplida.
	 */
	public void marcarCumplida() {
		this.c = 1;
	}

	/**
	 * @return true si la oferta es para iOS
	 */
	public boolean paraiOS() {
		return landing_page.contains("apps.apple.com");
	}

	/**
	 * @param llamada_a_la_accion the event_description to set
	 */
	public void setLlamada_a_la_accion(String llamada_a_la_accion) {
		this.event_description = llamada_a_la_accion;
	}
}
