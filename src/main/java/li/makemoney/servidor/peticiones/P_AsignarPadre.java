package li.makemoney.servidor.peticiones;

import android.content.Context;

import app.ui.AppPrefs;

/**
 * Body of the "asignar_padre" request: the user id (pref "e") and the code of the parent the
 * user entered.
 */
public class P_AsignarPadre {
	private String i; // id del usuario
	private String codigo; // código (id) del padre

	//constructor
	public P_AsignarPadre(Context context, String codigo){
		super();
		this.i=AppPrefs.getString(context, "e");
		this.codigo=codigo;
	}
}
