package li.makemoney.datos;

/**
 * Flags are kept as 1/0 ints. Only p == 1 counts as an own message, and only v == 0 counts as
 * unseen.
 */
public class MensajeChat {
	private String m; // mensaje de chat
	private int p; // 1: lo he enviado yo, 0: lo ha enviado el referido
	private int v; // 0: no visto, 1: visto
	
	//constructor
	public MensajeChat(String mensaje, boolean quienLoHaEnviado, boolean visto){
		this.m = mensaje;
		this.p = quienLoHaEnviado?1:0; 
		this.v = visto?1:0;
	}
	
	//getters
	public boolean esPropio(){
		return this.p==1;
	}
	
	public String getMensaje(){
		return this.m;
	}
	
	//métodos
	public void marcarVisto(){
		this.v=1;
	}

	public boolean noVisto(){
		return this.v==0;
	}
}
