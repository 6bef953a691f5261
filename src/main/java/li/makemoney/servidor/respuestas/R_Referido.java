package li.makemoney.servidor.respuestas;

import li.makemoney.datos.Referido;
import li.makemoney.datos.Usuario;

/**
 * Reply to "asignar_padre". estado is "OK" or "ERROR"; on OK usuario is the user with the bonus
 * credited and referido the new parent; otherwise mensajeError names the error and
 * numeroErrorServidor numbers a "servidor" error.
 */
public class R_Referido {
	private String estado;
	private Usuario usuario;
	private Referido referido;
	private String mensajeError;
	private int numeroErrorServidor;

	public String getEstado() {
		return estado;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public Referido getReferido() {
		return referido;
	}

	public String getMensajeError() {
		return mensajeError;
	}

	public int getNumeroErrorServidor() {
		return numeroErrorServidor;
	}
}
