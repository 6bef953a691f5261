package li.makemoney.api_anunciantes.respuestas;

import androidx.core.text.HtmlCompat;

public class EventoOfertaAyetStudios {
	private String name;
	private int o;

	private int payout;

	private boolean completed;
	
	/**
	 * @return completed
	 */
	public int getCumplido() {
		// The boolean is exposed as 1 or 0 so callers can treat it like the int flag of the other
		// event type.
		return completed?1:0;
	}
	
	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}
	/**
	 * @return the orden
	 */
	public int getOrden() {
		return o;
	}
	
	/**
	 * @return puntos
	 */
	public int getPuntos() {
		return payout;
	}
	
	/**
	 * Marcar el evento como cumplido
	 */
	public void marcarCumplido() {
		this.completed = true;
	}
	
	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.name = nombre;
	}
	
	/**
	 * @param orden the orden to set
	 */
	public void setOrden(int orden) {
		// OfertaAyetStudios.getEventos sets this on every call, numbering from 1 in list order.
		this.o = orden;
	}
}
