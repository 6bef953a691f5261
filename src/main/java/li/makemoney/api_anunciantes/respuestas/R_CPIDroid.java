package li.makemoney.api_anunciantes.respuestas;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase que lee la respuesta de CPIDroid de respuesta JSON.
 */
public class R_CPIDroid {
	private String status;
	private int count;

	private HashMap<Integer, OfertaCPIDroid> data;

	/**
	 * @return the ofertas
	 */
	public ArrayList<OfertaCPIDroid> getOfertas() {
		ArrayList<OfertaCPIDroid> ofertas = new ArrayList<>();
		// Returns an empty list, never null, when data is missing or count is not positive. The
		// order follows HashMap iteration, not the keys.
		if (data != null && count > 0) {
			ofertas.addAll(data.values());
		}

		return ofertas;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
}
