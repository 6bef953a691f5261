package li.makemoney.api_anunciantes.respuestas;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.core.text.HtmlCompat;

public class OfertaAdGateMedia { 
	/** Id de la oferta **/
	private int id;
	/** Orden **/
	private int o;

	/** Nombre **/
	private String t;
	private String idioma;
	/** Llamada a la acción **/
	private String a;
	/** Descripción **/
	private String d;
	/** Eventos con formato id|descripcion|puntos|cumplido separados por @ **/
	private String e;
	/** URL de la imagen **/
	private String i;

	/**
	 * @return true si la oferta viola las políticas de Google
	 */
	public boolean estaProhibidaPorGoogle() {
		// Joining the fields lets a keyword match across field boundaries, and a null field adds
		// the text "null" to the search.
		String aux = t + a + d + e;

		// Case-insensitive substring checks, except "bet", which must stand as a word ("bets",
		// "betting"), not inside "better" or "between". Locale.ROOT keeps lower-casing independent
		// of the device language.
		return aux.toLowerCase(Locale.ROOT).contains("casino")
				|| aux.toLowerCase(Locale.ROOT).contains("gambling")
				|| aux.toLowerCase(Locale.ROOT).contains("real money")
				|| aux.toLowerCase(Locale.ROOT).contains("deposit")
				|| Pattern.compile("\\bbet(s|ting)?\\b").matcher(aux.toLowerCase(Locale.ROOT)).find()
				|| aux.toLowerCase(Locale.ROOT).contains("vegas")
				|| aux.toLowerCase(Locale.ROOT).contains("cannabis")
				|| aux.toLowerCase(Locale.ROOT).contains("alcohol")
				|| aux.toLowerCase(Locale.ROOT).contains("apuestas")
				|| aux.toLowerCase(Locale.ROOT).contains("dinero real");
	}

	/**
	 * @return 1 si está toda la oferta cumplida, 2 si lo está en parte, 0 en otro caso
	 */
	public int getCumplida() {
		// An entry without a fourth field counts toward the total but not as done. Example:
		// "a|x|10|1@b|y|5" gives 1 of 2 done, so the result is 2. A non-numeric fourth field
		// throws NumberFormatException.
		String[] eventos = e.split(Pattern.quote("@"));
		int cumplidos = 0, total = 0;
		for (String evento : eventos) {
			String[] contenidoEvento = evento.split(Pattern.quote("|"));
			if (contenidoEvento.length == 4 && Integer.parseInt(contenidoEvento[3]) == 1) {
				cumplidos++;
				total++;
			} else {
				total++;
			}
		}
		// Returns 0 when none are done, 1 when all are done, and 2 when only some are.
		return cumplidos == 0 ? 0 : (total - cumplidos == 0 ? 1 : 2);
	}

	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return HtmlCompat.fromHtml(d, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the eventos
	 */
	public ArrayList<EventoOfertaAdGateMedia> getEventos() {
		ArrayList<EventoOfertaAdGateMedia> eventosFinales = new ArrayList<EventoOfertaAdGateMedia>();

		String[] eventos = e.split(Pattern.quote("@"));
		int orden = 1;
		for (String evento : eventos) {
			String[] contenidoEvento = evento.split(Pattern.quote("|"));
			// Each entry needs at least three fields, or ArrayIndexOutOfBoundsException is thrown.
			// A missing fourth field means not done. Order starts at 1 and follows the string
			// order.
			eventosFinales.add(new EventoOfertaAdGateMedia(orden++, contenidoEvento[0], HtmlCompat.fromHtml(contenidoEvento[1], HtmlCompat.FROM_HTML_MODE_LEGACY)
					.toString(), Integer.parseInt(contenidoEvento[2]), contenidoEvento.length == 4 ? Integer
					.parseInt(contenidoEvento[3]) : 0));
		}
		return eventosFinales;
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
		return HtmlCompat.fromHtml(a, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return HtmlCompat.fromHtml(t, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the orden
	 */
	public int getOrden() {
		return o;
	}

	/**
	 * @return the puntos
	 */
	public int getPuntos() {
		String[] eventos = e.split(Pattern.quote("@"));
		int suma = 0;
		for (String evento : eventos) {
			String[] contenidoEvento = evento.split(Pattern.quote("|"));
			// Adds field 2 of every entry, so "a|x|10|1@b|y|5" gives 15. Entries with fewer than
			// three fields or non-numeric points throw.
			suma += Integer.parseInt(contenidoEvento[2]);
		}
		return suma;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		// The offer id goes into the path, and the [id_usuario] placeholder is returned as literal
		// text.
		return "https://seek.gg/vc/oKeXqA/offers/" + this.id + "?source_type=offer_api&s1=[id_usuario]";
	}

	/**
	 * @return the urlSoporte
	 */
	public String getUrlSoporte() {
		return "https://wall.adgaterewards.com/offer/contact/oKeXqA/" + this.id + "?s1=[id_usuario]";
	}

	/**
	 * @return the url_imagen
	 */
	public String getUrl_imagen() {
		return i;
	}

	/**
	 * @param eventos the eventos to set
	 */
	public void setEventos(ArrayList<EventoOfertaAdGateMedia> eventos) {
		// Writes the same id|descripcion|puntos|cumplido format, joined by '@', that the getters
		// parse.
		StringBuilder aux = new StringBuilder();
		for (EventoOfertaAdGateMedia evento : eventos) {
			aux.append(evento.getID());
			aux.append("|");
			aux.append(evento.getDescripcion());
			aux.append("|");
			aux.append(evento.getPuntos());
			aux.append("|");
			aux.append(evento.getCumplido());
			aux.append("@");
		}
		// Drops the trailing '@'. With an empty list there is nothing to drop, and
		// deleteCharAt(-1) throws StringIndexOutOfBoundsException.
		aux.deleteCharAt(aux.length() - 1);
		this.e = aux.toString();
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
		this.a = llamada_a_la_accion;
	}
}
