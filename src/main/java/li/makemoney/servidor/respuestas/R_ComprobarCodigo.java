package li.makemoney.servidor.respuestas;

import li.makemoney.datos.Usuario;

/**
 * Reply to "comprobar_codigo". estado is "OK" or "ERROR"; on OK usuario is the user with the
 * code's points credited and puntosGanados those points; otherwise mensajeError names the error,
 * intentosNoValidos counts the user's invalid codes and numeroErrorServidor numbers a "servidor"
 * error.
 */
public class R_ComprobarCodigo {
	private String estado;
	private Usuario usuario;
	private int puntosGanados;
	private String mensajeError;
	private int intentosNoValidos;
	private int numeroErrorServidor;

	public String getEstado() {
		return estado;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public int getPuntosGanados() {
		return puntosGanados;
	}

	public String getMensajeError() {
		return mensajeError;
	}

	public int getIntentosNoValidos() {
		return intentosNoValidos;
	}

	public int getNumeroErrorServidor() {
		return numeroErrorServidor;
	}
}
