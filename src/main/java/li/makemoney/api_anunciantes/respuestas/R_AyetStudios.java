package li.makemoney.api_anunciantes.respuestas;

import java.util.ArrayList;

/**
 * Clase que lee la respuesta de Ayet Studios de respuesta JSON.
 */
public class R_AyetStudios {
	/**
	 * getOfertas returns this list itself, not a copy, and returns null when it was never set.
	 */
	private ArrayList<OfertaAyetStudios> offers;
	private String status;
	
	/**
	 * @return the offers
	 */
	public ArrayList<OfertaAyetStudios> getOfertas() {
		return offers;
	}
	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
}
