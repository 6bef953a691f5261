package li.makemoney.api_anunciantes.respuestas;

import java.util.ArrayList;
import java.util.Locale;

import androidx.core.text.HtmlCompat;

public class OfertaAyetStudios {
	/** Id de la oferta **/
	private int id;
	private double score;

	private String name;
	private int payout;
	private String icon;
	private String conversion_instructions;
	private String conversion_instructions_short;
	private int conversion_time;
	
	
	private String tracking_link;
	private String conversion_type;
	private String landing_page;
	private ArrayList<EventoOfertaAyetStudios> cpe_instructions;

	/**
	 * Stays 0 until setCumplida is called.
	 */
	private int c = 0;
	
	private String idioma;
	
	/**
	 * @return esCPE
	 */
	public boolean esCPE() {
		// Only the exact lower-case "cpe" matches. A null conversion_type throws
		// NullPointerException.
		return conversion_type.equals("cpe");
	}

	/**
	 * @return true si la oferta está en Google Play
	 */
	public boolean estaEnGooglePlay() {
		// This is a plain substring test on the landing URL, not a check of the host.
		return landing_page.contains("play.google.com");
	}

	/**
	 * @return true si la oferta viola las políticas de Google
	 */
	public boolean estaProhibidaPorGoogle() {
		// Only the name and full instructions are screened; the short instructions and event names
		// are not. A null field adds "null" to the searched text.
		String aux = name + conversion_instructions;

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
		// For cpe offers the {multiple_rewards} placeholder is replaced with the event list first,
		// and then the whole text goes through HtmlCompat.fromHtml. Here the event list must not be empty.
		if (conversion_type.equals("cpe")) {
			String descripcion = conversion_instructions.replace("{multiple_rewards}",
					this.getStringEventos());

			return HtmlCompat.fromHtml(descripcion, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
		} else {
			return HtmlCompat.fromHtml(conversion_instructions, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
		}
	}

	/**
	 * @return the eventos
	 */
	public ArrayList<EventoOfertaAyetStudios> getEventos() {
		// Renumbers from 1 on every call and returns the stored list itself, so callers share the
		// same event instances.
		int orden = 1;
		for (EventoOfertaAyetStudios evento : cpe_instructions) {
			evento.setOrden(orden++);
		}

		return cpe_instructions;
	}

	/**
	 * @return the id
	 */
	public int getID() {
		return id;
	}

	/**
	 * @return the idioma
	 */
	public String getIdioma() {
		return idioma;
	}
	
	/**
	 * @return the llamada_a_la_accion
	 */
	public String getLlamada_a_la_accion() {
		return HtmlCompat.fromHtml(conversion_instructions_short, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the puntos
	 */
	public int getPuntos() {
		return payout;
	}

	/**
	 * @return the puntuacion orden
	 */
	public double getPuntuacionOrden() {
		return score;
	}
	
	/**
	 * @return the eventos como cadena
	 */
	public String getStringEventos() {
		StringBuilder aux = new StringBuilder();

		for (EventoOfertaAyetStudios evento : cpe_instructions) {
			aux.append(evento.getNombre());
			aux.append(", ");
		}
		// Removes the final ", " and ends with a period: names A and B give "A, B.". With no
		// events the builder is empty, and delete(-2, 0) throws StringIndexOutOfBoundsException.
		aux.delete(aux.length() - 2, aux.length());
		aux.append(".");

		return aux.toString();
	}

	/**
	 * @return the tiempo_conversion
	 */
	public int getTiempo_conversion() {
		return conversion_time;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return tracking_link;
	}

	/**
	 * @return the url_imagen
	 */
	public String getUrl_imagen() {
		return icon;
	}

	/**
	 * @param cumplida the cumplida to set
	 */
	public void setCumplida(int cumplida) {
		this.c = cumplida;
	}
	
	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDescripcion(String descripcion) {
		this.conversion_instructions = descripcion;
	}

	/**
	 * @param eventos the eventos to set
	 */
	public void setEventos(ArrayList<EventoOfertaAyetStudios> eventos) {
		this.cpe_instructions = eventos;
	}
	
	/**
	 * @param idioma the idioma to set
	 */
	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	/**
	 * @param llamada_a_la_accion the llamada_a_la_accion to set
	 */
	public void setLlamada_a_la_accion(String llamada_a_la_accion) {
		this.conversion_instructions_short = llamada_a_la_accion;
	}
}
