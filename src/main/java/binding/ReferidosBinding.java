/*
 * Groups the referrals screen's views into one holder of final fields. The constructor takes each
 * view in a fixed order and stores it in the field of the same name, and does no other work. The
 * cards, texts and layouts for the parent, the two referral levels, sharing and code entry all
 * live here side by side.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Views of fragment_referidos, built by ReferidosFragment. barraProgreso replaces the text
 * textoIntroducirCodigoPadre in the enter-code card while a code is being sent.
 */
public final class ReferidosBinding {
    /**
     * After rootView, the fields are in alphabetical order, and the constructor parameters follow
     * that same order.
     */
    public final RelativeLayout rootView;
    public final ProgressBar barraProgreso;
    /**
     * Unlike the other fields, this is typed as another binding class rather than as a view.
     */
    public final ItemPointsBinding cabecera;
    public final TextView enlaceInvitacion;
    public final LinearLayout enlaceInvitacionLayout;
    /**
     * idUsuario and enlaceInvitacion each have a LinearLayout field with the same name plus
     * Layout.
     */
    public final TextView idUsuario;
    public final LinearLayout idUsuarioLayout;
    public final ImageFilterView imagenPadre;
    public final KonfettiView konfettiView;
    public final LinearLayout layoutChatPendientesPadre;
    public final LinearLayout layoutChatPendientesReferidosNivel1;
    public final TextView nombrePadre;
    /**
     * tarjetaCompartir through tarjetaReferidosNivel2 are the five CardView fields.
     */
    public final CardView tarjetaCompartir;
    public final CardView tarjetaIntroducirCodigoPadre;
    public final CardView tarjetaPadre;
    public final CardView tarjetaReferidosNivel1;
    public final CardView tarjetaReferidosNivel2;
    public final TextView textoIntroducirCodigoPadre;
    /**
     * The four valor TextViews match by name the chat-pending layouts and the referral-level
     * cards.
     */
    public final TextView valorChatPendientesPadre;
    public final TextView valorChatPendientesReferidosNivel1;
    public final TextView valorReferidosNivel1;
    public final TextView valorReferidosNivel2;

    /**
     * Takes twenty-two parameters, one per field. Many share a type such as TextView or CardView,
     * so swapping two arguments of the same type still compiles and binds the wrong view.
     */
    public ReferidosBinding(RelativeLayout rootView, ProgressBar barraProgreso, ItemPointsBinding cabecera,
                            TextView enlaceInvitacion, LinearLayout enlaceInvitacionLayout, TextView idUsuario,
                            LinearLayout idUsuarioLayout, ImageFilterView imagenPadre, KonfettiView konfettiView,
                            LinearLayout layoutChatPendientesPadre, LinearLayout layoutChatPendientesReferidosNivel1,
                            TextView nombrePadre, CardView tarjetaCompartir, CardView tarjetaIntroducirCodigoPadre,
                            CardView tarjetaPadre, CardView tarjetaReferidosNivel1, CardView tarjetaReferidosNivel2,
                            TextView textoIntroducirCodigoPadre, TextView valorChatPendientesPadre,
                            TextView valorChatPendientesReferidosNivel1, TextView valorReferidosNivel1,
                            TextView valorReferidosNivel2) {
        // Plain assignments with no null checks, so a null argument is stored as is, and the final
        // field keeps it for the object's lifetime.
        this.rootView = rootView;
        this.barraProgreso = barraProgreso;
        this.cabecera = cabecera;
        this.enlaceInvitacion = enlaceInvitacion;
        this.enlaceInvitacionLayout = enlaceInvitacionLayout;
        this.idUsuario = idUsuario;
        this.idUsuarioLayout = idUsuarioLayout;
        this.imagenPadre = imagenPadre;
        this.konfettiView = konfettiView;
        this.layoutChatPendientesPadre = layoutChatPendientesPadre;
        this.layoutChatPendientesReferidosNivel1 = layoutChatPendientesReferidosNivel1;
        this.nombrePadre = nombrePadre;
        this.tarjetaCompartir = tarjetaCompartir;
        this.tarjetaIntroducirCodigoPadre = tarjetaIntroducirCodigoPadre;
        this.tarjetaPadre = tarjetaPadre;
        this.tarjetaReferidosNivel1 = tarjetaReferidosNivel1;
        this.tarjetaReferidosNivel2 = tarjetaReferidosNivel2;
        this.textoIntroducirCodigoPadre = textoIntroducirCodigoPadre;
        this.valorChatPendientesPadre = valorChatPendientesPadre;
        this.valorChatPendientesReferidosNivel1 = valorChatPendientesReferidosNivel1;
        this.valorReferidosNivel1 = valorReferidosNivel1;
        this.valorReferidosNivel2 = valorReferidosNivel2;
    }
}
