package li.makemoney.datos;

import li.makemoney.Concepto;

public class Recompensa {
	private Concepto.Recompensa c; // concepto
	private int p; // puntos
	
   /**
    * Example: points 5 and valorDolar 0.9 give round(4500.0) = 4500. If price is larger,
    * price is used instead.
    */
   public Recompensa(Concepto.Recompensa concepto, double valorDolar) {
   	super();
    	this.c = concepto;
    	// puntos según el valor del dólar, nunca por debajo del mínimo del concepto
      this.p = Math.max((int)Math.round((concepto.points * valorDolar) * 1000) , concepto.price);
   }
   
	// Getters
 	public Concepto.Recompensa getConcepto() {
		return c;
	}

	public int getPuntos() {
		return p;
	}
}
