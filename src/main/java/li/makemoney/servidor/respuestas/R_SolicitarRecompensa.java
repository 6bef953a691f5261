package li.makemoney.servidor.respuestas;

import li.makemoney.datos.Usuario;

/**
 * Reply to "solicitar_recompensa". estado is "OK" or "ERROR"; on OK usuario is the user after the
 * deduction and puntosGastados the points deducted; otherwise mensajeError names the error
 * (usuario also comes with "insuficientes_puntos") and numeroErrorServidor numbers a "servidor"
 * error.
 */
public class R_SolicitarRecompensa {
	private String estado;
	private Usuario usuario;
	private int puntosGastados;
	private String mensajeError;
	private int numeroErrorServidor;

	public String getEstado() {
		return estado;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public int getPuntosGastados() {
		return puntosGastados;
	}

	public String getMensajeError() {
		return mensajeError;
	}

	public int getNumeroErrorServidor() {
		return numeroErrorServidor;
	}
}
