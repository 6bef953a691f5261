package li.makemoney.api_anunciantes.respuestas;

/**
 * Clase respuesta JSON de OfferToro.
 */
public class R_OfferToro {
	private String error;
	/**
	 * Offers are read through getResponse().getOfertas(), and either level is null when never set.
	 */
	private Response_OfferToro response;

	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * @return the response
	 */
	public Response_OfferToro getResponse() {
		return response;
	}
	
	
}
