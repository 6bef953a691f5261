package events;

import li.makemoney.datos.MovimientoPuntos;

/** Posted when the user's points change; the screens show the result, with confetti when {@code confetti}. */
public class PointsEvent {
    public final MovimientoPuntos movimiento;
    public final boolean confetti;

    public PointsEvent(MovimientoPuntos movimiento, boolean confetti) {
        this.movimiento = movimiento;
        this.confetti = confetti;
    }
}
