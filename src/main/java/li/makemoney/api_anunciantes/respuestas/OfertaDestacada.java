package li.makemoney.api_anunciantes.respuestas;

import androidx.core.text.HtmlCompat;

/**
 * Clase POJO que define una oferta destacada.
 */
public class OfertaDestacada {
	/**
	 * Title, description and button text pass through HtmlCompat.fromHtml. Package, image URL and offer URL are
	 * returned as stored.
	 */
	private int id;
	/** Idioma **/
	private String l;
	
	/** Paquete de la oferta **/
	private String p;
	
	/** Título **/
	private String t;
	/** Descripción **/
	private String d;
	/** URL de la imagen **/
	private String i;
	
	/** Texto del botón.*/	
	private String b;
	
	/** URL de la oferta.*/
	private String u;
	/** Puntos **/
	private int pu;

	/** Veces mostrada **/
	private int v;

	
	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return HtmlCompat.fromHtml(d, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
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
		return l;
	}
	
	/**
	 * @return the paquete
	 */
	public String getPaquete() {
		return p;
	}
	
	/**
	 * @return the puntos
	 */
	public int getPuntos() {
		return pu;
	}

	/**
	 * @return the textoBoton
	 */
	public String getTextoBoton() {
		return HtmlCompat.fromHtml(b, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the titulo
	 */
	public String getTitulo() {
		return HtmlCompat.fromHtml(t, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
	}

	/**
	 * @return the urlOferta
	 */
	public String getUrlOferta() {
		return u;
	}

	/**
	 * @return the url_imagen
	 */
	public String getUrl_imagen() {
		return i;
	}
	

	/**
	 * Counts times shown. marcarMostrada adds one per display, and setVecesMostrada overwrites the
	 * count.
	 */
	public int getVecesMostrada() {
		return v;
	}

	/**
	 * @param vecesMostrada the vecesMostrada to set
	 */
	public void setVecesMostrada(int vecesMostrada) {
		this.v = vecesMostrada;
	}

	/**
	 * Marca la oferta como mostrada.
	 */
	public void marcarMostrada() {
		this.v++;
	}
}
