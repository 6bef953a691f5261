package li.makemoney.servidor.peticiones;

import android.content.Context;

import app.ui.AppPrefs;

/**
 * Body of the "actualizar_token_fcm" request: the user id (pref "e") and the new FCM token.
 */
public class P_ActualizarTokenFCM {
	private String i; // id del usuario
	private String t; // token FCM

	//constructor
	public P_ActualizarTokenFCM(Context context, String token){
		super();
		this.i=AppPrefs.getString(context, "e");
		this.t=token;
	}
}
