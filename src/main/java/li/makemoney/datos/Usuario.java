package li.makemoney.datos;

public class Usuario {
	private int p1; // puntos de referidos de nivel 1
	private int p2; // puntos de referidos de nivel 2
	private int pg; // puntos gastados
	private int po; // puntos de ofertas
	private int pt; // puntos gratis
	private int pv; // puntos de vídeos
	private int r1; // referidos de nivel 1
	private int r2; // referidos de nivel 2
	
	//getters
	public int getPuntosActuales() {
		// Balance is everything earned minus spent. Example: po 100, pv 20, pt 5, p1 30, p2 10, pg
		// 50 gives 115. Referral counts r1 and r2 are not part of it.
		return (po + pv + pt + p1 + p2 - pg);
	}

	public int getPuntosGastados() {
		return pg;
	}
	
	public int getPuntosGratis() {
		return pt;
	}

	public int getPuntosOfertas() {
		return po;
	}

	public int getPuntosReferidosNivel1() {
		return p1;
	}

	public int getPuntosReferidosNivel2() {
		return p2;
	}

	public int getPuntosVideos() {
		return pv;
	}
	
	public int getReferidosNivel1() {
		return r1;
	}
	
	public int getReferidosNivel2() {
		return r2;
	}

	//setters
	public void setPuntosVideos(int puntosVideos) {
		this.pv = puntosVideos;
	}
}
