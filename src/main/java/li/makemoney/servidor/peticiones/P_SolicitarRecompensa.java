package li.makemoney.servidor.peticiones;

import android.content.Context;

import app.ui.AppPrefs;

/**
 * Body of the "solicitar_recompensa" request: the user id (pref "e"), the reward's constant name
 * (Concepto.Recompensa, e.g. "PP05USD") and the payout account (e-mail, account number or
 * wallet address).
 */
public class P_SolicitarRecompensa {
	private String i; // id del usuario
	private String concepto; // nombre de la recompensa
	private String cuenta; // cuenta de pago

	//constructor
	public P_SolicitarRecompensa(Context context, String concepto, String cuenta){
		super();
		this.i=AppPrefs.getString(context, "e");
		this.concepto=concepto;
		this.cuenta=cuenta;
	}
}
