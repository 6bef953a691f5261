package li.makemoney.servidor.respuestas;

/**
 * Reply of the currency API for one currency: {"date": "...", "usd": rate}, the value of one unit
 * of the local currency in US dollars.
 */
public class R_TipoCambioUSD {
	private double usd;

	public double getTipoCambio() {
		return usd;
	}
}
