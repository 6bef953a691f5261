/*
 * Groups four child views of one screen as final fields set once by the constructor: the points
 * item, the confetti view, a RecyclerView and the tooltip footer.
 */
package binding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import tooltip.TooltipAyudaBinding;

public final class ConfettiListBinding {
    public final ItemPointsBinding points;
    public final KonfettiView confetti;
    public final RecyclerView list;
    public final TooltipAyudaBinding footer;

    /**
     * points arrives as an already bound ItemPointsBinding, so its text views are reached through
     * points.title and points.value.
     */
    public ConfettiListBinding(RelativeLayout relativeLayout, ItemPointsBinding itemPointsBinding, KonfettiView konfettiView, RecyclerView recyclerView, TooltipAyudaBinding tooltipAyudaBinding) {
        this.points = itemPointsBinding;
        this.confetti = konfettiView;
        this.list = recyclerView;
        this.footer = tooltipAyudaBinding;
    }
}
