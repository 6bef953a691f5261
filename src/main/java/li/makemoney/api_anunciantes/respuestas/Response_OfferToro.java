package li.makemoney.api_anunciantes.respuestas;

import java.util.ArrayList;

/**
 * Clase respuesta JSON de OfferToro.
 */
public class Response_OfferToro {
	/**
	 * Returned as is, not copied, and null when never set.
	 */
	private ArrayList<OfertaOfferToro> offers;

	/**
	 * @return the ofertas
	 */
	public ArrayList<OfertaOfferToro> getOfertas() {
		return offers;
	}
}
