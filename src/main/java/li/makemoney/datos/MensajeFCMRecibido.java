package li.makemoney.datos;

import java.util.Map;

/**
 * Data map of a message queued while the app was inactive, plus the notification id shown for it.
 */
public class MensajeFCMRecibido {
	private Map<String,String> d; // datos recibidos
	private int i; // id de la notificación mostrada
	
	//constructor
	public MensajeFCMRecibido(Map<String,String> datos, int idNotificacionMostrada){
		super();
		this.d=datos;
		this.i=idNotificacionMostrada;
	}

	//Getters
	public Map<String,String> getDatosRecibidos(){
		return d;
	}
	
	public int getIdNotificacionMostradaAsociada(){
		return i;
	}
}
