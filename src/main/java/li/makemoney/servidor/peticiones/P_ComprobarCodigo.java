package li.makemoney.servidor.peticiones;

import android.content.Context;

import app.ui.AppPrefs;

/**
 * Body of the "comprobar_codigo" request: the user id (pref "e") and the promo code entered.
 */
public class P_ComprobarCodigo {
	private String i; // id del usuario
	private String codigo; // código promocional

	//constructor
	public P_ComprobarCodigo(Context context, String codigo){
		super();
		this.i=AppPrefs.getString(context, "e");
		this.codigo=codigo;
	}
}
