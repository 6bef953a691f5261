/*
 * Holds a country's name, country code, currency code and flag drawable. All four are set once in
 * the constructor and are only read afterwards. The constructor takes the country code first, then
 * the currency code, the name and the flag.
 */
package li.makemoney.datos;

import android.graphics.drawable.Drawable;

public class Pais {
	private String nombre;
	private String codigo_pais;
	private String codigo_moneda;
	private Drawable imagen_bandera;
	
   public Pais(String codigo_pais, String codigo_moneda, String nombre, Drawable imagen_bandera) {
   	super();
    	this.codigo_pais = codigo_pais;
    	this.codigo_moneda = codigo_moneda;
    	this.nombre = nombre;
    	this.imagen_bandera = imagen_bandera;
   }
   
	// Getters
	public String getCodigoMoneda(){
		return codigo_moneda;
	}

	public String getCodigoPais(){
		return codigo_pais;
	}

	public Drawable getImagenBandera(){
		return this.imagen_bandera;
	}
	
	public String getNombre(){
		return nombre;
	}
}
