package li.makemoney.api_anunciantes.respuestas;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class OfertaOfferToro {
	// Información de la oferta
	/** ID de la oferta **/
	private int offer_id;

	// Nombre de la app
	private String offer_name;
	// App icon URL
	private String image_url;
	// Llamada a la acción
	private String call_to_action;
	
	// Descripción de la oferta
	private String offer_desc;
	// URL de la oferta
	private String offer_url_easy;
	// Puntos
	private int amount;
	// Tipo de conversión
	private String payout_type;
	
	// Tipo de dispositivo
	private String device;
	
	private ArrayList<Map<String, String>> verticals;
	
	/**
	 * Stays 0 until marcarCumplida sets it to 1.
	 */
	private int c = 0;
	
	/** Idioma **/
	private String idioma;

	/**
	 * @return true si la oferta viola las políticas de Google
	 */
	public boolean estaProhibidaPorGoogle() {
		// verticals.toString() adds the category maps to the searched text, so a category value
		// alone can flag the offer. A null verticals list throws NullPointerException.
		String aux = offer_name + offer_desc + call_to_action + verticals.toString();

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
	 * @return the descripcion
	 */
	public String getDescripcion() {
		// Unlike the other offer types, name, description and call to action are returned as
		// stored, without HtmlCompat.fromHtml.
		return offer_desc;
	}
	
	/**
	 * @return the id
	 */
	public int getID() {
		return offer_id;
	}
	
	/**
	 * @return the idioma
	 */
	public String getIdioma() {
		return idioma;
	}
	
	/**
	 * @return the call_to_action
	 */
	public String getLlamada_a_la_accion() {
		return call_to_action;
	}
	
	/**
	 * @return the offer_name
	 */
	public String getNombre() {
		return offer_name;
	}
	
	/**
	 * @return the puntos
	 */
	public int getPuntos() {
		return amount;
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
		return offer_url_easy;
	}
	
	/**
	 * @return the image_url
	 */
	public String getUrl_imagen() {
		return image_url;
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
		// Only exact, case-sensitive matches count; any other device value is treated as not iOS.
		// A null device throws NullPointerException.
		return device.equals("iphone") || device.equals("ipad") || device.equals("iphone_ipad");
	}
	
	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDescripcion(String descripcion) {
		this.offer_desc = descripcion;
	}
	
	/**
	 * @param idioma the idioma to set
	 */
	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}
	
	/**
	 * @param llamada_a_la_accion the call_to_action to set
	 */
	public void setLlamada_a_la_accion(String llamada_a_la_accion) {
		this.call_to_action = llamada_a_la_accion;
	} 
}
