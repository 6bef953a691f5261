/*
 * Records one points movement: its concept, the referral id, the points, the date and a seen flag
 * kept as 0 or 1. Helper methods turn the concept into display data. The FCM service builds these
 * from incoming messages to fill notification titles, text and images.
 */
package li.makemoney.datos;

import strings.StringUtils;

import android.content.Context;

import app.ui.AppPrefs;

import li.makemoney.Concepto;

import com.google.gson.annotations.JsonAdapter;

public class MovimientoPuntos {

	/**
	 * The concept is written through ConceptoAdapter, so the concrete concept type survives a JSON
	 * round trip.
	 */
	@JsonAdapter(ConceptoAdapter.class)
	public Concepto c; // concepto
	public String i; // id del referido
	public int p; // puntos
	public String f; // fecha
	private int v; // 0: no visto, 1: visto
	
	//constructor
	public MovimientoPuntos(Concepto concepto, String idReferido, int puntos, String fecha, boolean visto){
		super();
		this.c=concepto;
		this.i=idReferido;
		this.p=puntos;
		this.f=fecha;
		this.v=visto?1:0;
	}
	
	public Concepto getConcepto(){
		return c;
	}
	
	public String getFecha(){
		return f;
	}
	
	public String getIdReferido(){
		return i;
	}
	
	public int getImagen(){
		return c.getIcon();
	}
	
	public String getNombre(Context context){
		String nombre;
		// Only NivelReferido concepts get the referral id appended: a label L with id "abc" gives
		// "L (abc)".
		if (c.getClass() == Concepto.NivelReferido.class){
			nombre = StringUtils.concat(new StringBuilder().append(c.getLabel(context)).append(" ("), i, ")");
		}else{
			nombre = c.getLabel(context);
		}
		return nombre;
	}
	
	public int getPuntos(){
		// Recompensa amounts are stored positive and returned negative, e.g. p = 500 gives -500.
		// Every other concept returns p unchanged.
		if (c.getClass() == Concepto.Recompensa.class){
			return -p;
		}else{
			return p;
		}
	}
	
	public void marcarVisto(){
		this.v=1;
	}
	
	public boolean noVisto(){
		return this.v==0;
	}
	
	/**
	 * PADRE reads the saved parent referral. Any other concept is cast to NivelReferido and looked
	 * up by level and id, and the result is "" when no referral is found.
	 */
	public String getImagen(Context context){
		if (this.c == Concepto.NivelReferido.PADRE){
			return AppPrefs.getSavedReferido(context).getUrlImagen();
		}else{
			Referido ref = AppPrefs.findReferido(context,(Concepto.NivelReferido)c,i);
			if (ref != null) {
			  return ref.getUrlImagen();
			}else {
			  return "";
			}
		}
	}

}
