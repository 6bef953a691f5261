package li.makemoney.api_anunciantes.respuestas;

/**
 * One event of an offer, built from one '|'-separated entry of the parent offer's event string.
 * The completion flag is an int: 1 means done, 0 means not done.
 */
public class EventoOfertaAdGateMedia {

		private int o;

		private String i;
		private String d;
		private int p;
		private int c;

		/**
		 * @return the cumplido
		 */
		public int getCumplido() {
			return c;
		}
		/**
		 * @return the descripcion
		 */
		public String getDescripcion() {
			return d;
		}
		/**
		 * @return the id
		 */
		public String getID() {
			return i;
		}
		/**
		 * @return the orden
		 */
		public int getOrden() {
			return o;
		}
		
		/**
		 * @return the puntos
		 */
		public int getPuntos() {
			return p;
		}
		/**
		 * Marcar el evento como cumplido
		 */
		public void marcarCumplido() {
			// Only the value 1 counts as done when the offer re-reads its event string.
			this.c = 1;
		}
		/**
		 * @param descripcion the descripcion to set
		 */
		public void setDescripcion(String descripcion) {
			this.d = descripcion;
		}

		public EventoOfertaAdGateMedia(int orden, String id, String descripcion,
				int puntos, int cumplido) {
			super();
			this.o = orden;
			this.i = id;
			this.d = descripcion;
			this.p = puntos;
			this.c = cumplido;
		}
}
