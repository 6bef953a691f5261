/*
 * Describes a referral as the app stores it: its level, own id, parent id, name, image URL,
 * points, pending chat count and a seen flag. After construction, only the level, points, pending
 * chat count and seen flag can change. The FCM service decodes one from message JSON and then
 * overwrites its level with the level it works out from the message.
 */
package li.makemoney.datos;

import li.makemoney.Concepto;

public class Referido {
	private Concepto.NivelReferido ni; // nivel
	private String iu; // id
	private String ip; // id del padre
	private String n; // nombre
	private String i; // url de la imagen
	private int p; // puntos
	private int c; // chats pendientes
	// 0: no visto, 1: visto
	private int v; 
	
   public Referido(Concepto.NivelReferido nivel, String id, String idPadre, String nombre, String urlImagen,int puntos,int chatPendientes, boolean visto){
   	super();
    	this.ni = nivel;
    	this.iu = id;
    	this.ip = idPadre;
    	this.n = nombre;
    	this.i = urlImagen;
    	this.p = puntos;
    	this.c = chatPendientes;
    	this.v = visto?1:0;
  }

	// Getters
 	public int getChatPendientes(){
		return c;
	}
	
	public String getId(){
		return iu;
	}
	
	public String getIdPadre(){
		return ip;
	}
	
	public Concepto.NivelReferido getNivel(){
		return ni;
	}
	
	public String getNombre(){
		return n;
	}
	
	public int getPuntos(){
		return p;
	}
	
	public String getUrlImagen(){
		return i;
	}

   //Setters
	public void marcarNoVisto(){
		this.v=0;
	}
	
	public void marcarVisto(){
		this.v=1;
	}
	
	public boolean noVisto(){
		return this.v==0;
	}
	
	public void setChatPendientes(int pendientes){
		this.c=pendientes;
	}
	
	public void setNivel(Concepto.NivelReferido nivel){
		this.ni=nivel;
	}
	
	public void setPuntos(int puntos){
		this.p = puntos;
	}
}
