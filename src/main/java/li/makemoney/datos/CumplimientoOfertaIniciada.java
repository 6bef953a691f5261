package li.makemoney.datos;

/**
 * Started-offer record with offer id, event id and date, kept as given. Only f can change after
 * construction.
 */
public class CumplimientoOfertaIniciada {
	private int o; // id de la oferta
	private String e; // id del evento
	public String f; // fecha
	
	// Constructor
   public CumplimientoOfertaIniciada(int id_oferta, String id_evento, String fecha) {
      	super();
      	this.o = id_oferta;
      	this.e = id_evento;
      	this.f = fecha;
   }
   
	// Getters
	
	public String getFecha() {
		return f;
	}

	public String getId_evento() {
		return e;
	}

	public int getId_oferta() {
		return o;
	}
}
