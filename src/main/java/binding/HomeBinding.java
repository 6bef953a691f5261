/*
 * Holds the views of one screen: ten CardViews, a progress bar, a container LinearLayout, the
 * confetti view, and two nested bindings for the points item and the tooltip footer. The
 * constructor copies each argument into a final field and renames the generic ones: relativeLayout
 * becomes root, linearLayout container, konfettiView confetti and tooltipAyudaBinding footer.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import tooltip.TooltipAyudaBinding;

public final class HomeBinding {
    public final RelativeLayout root;
    public final CardView adgatemedia;
    public final CardView admantum;
    public final CardView ayetstudios;
    public final ProgressBar progress;
    public final CardView bitlabs;
    /**
     * Already bound nested binding whose TextViews are read through points.title and points.value.
     */
    public final ItemPointsBinding points;
    public final LinearLayout container;
    public final CardView cpidroid;
    public final CardView cpxresearch;
    public final CardView cytatro;
    public final KonfettiView confetti;
    public final CardView offertoro;
    public final CardView pollfish;
    public final TooltipAyudaBinding footer;
    public final CardView videos;

    /**
     * Ten CardViews are interleaved with other argument types and are matched only by position.
     */
    public HomeBinding(RelativeLayout relativeLayout, CardView adgatemedia, CardView admantum, CardView ayetstudios, ProgressBar progressBar, CardView bitlabs, ItemPointsBinding itemPointsBinding, LinearLayout linearLayout, CardView cpidroid, CardView cpxresearch, CardView cytatro, KonfettiView konfettiView, CardView offertoro, CardView pollfish, TooltipAyudaBinding tooltipAyudaBinding, CardView videos) {
        // A swap between any two of the CardView arguments still compiles, so a wrong order only
        // shows up as one card stored under another card's field name.
        this.root = relativeLayout;
        this.adgatemedia = adgatemedia;
        this.admantum = admantum;
        this.ayetstudios = ayetstudios;
        this.progress = progressBar;
        this.bitlabs = bitlabs;
        this.points = itemPointsBinding;
        this.container = linearLayout;
        this.cpidroid = cpidroid;
        this.cpxresearch = cpxresearch;
        this.cytatro = cytatro;
        this.confetti = konfettiView;
        this.offertoro = offertoro;
        this.pollfish = pollfish;
        this.footer = tooltipAyudaBinding;
        this.videos = videos;
    }
}
