package li.makemoney.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.AppUtils;
import app.ui.OfferButtonClickListener;
import app.ui.TextSetter;

import com.bumptech.glide.RequestManager;

import java.util.Locale;

import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.pro.R;

/**
 * The featured offer shown on the offers screen, and the notification check made when that screen
 * is created.
 */
public final class OfertaDestacadaUtil {
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * From Android 13 the points, referral and chat notifications need the user's permission; it
     * is asked for while it has not been granted.
     */
    public static void verificarNotificacionInteractiva(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Shows the offer's image, title, description and button. The description and the button text
     * are translated like the offer walls' texts; the button opens the offer and closes the dialog.
     */
    public static void displayOfferAdvert(FragmentActivity activity, OfertaDestacada offer, RequestManager requestManager) {
        // A dialog cannot be shown on a finishing activity.
        if (activity == null || activity.isFinishing())
            return;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_oferta_destacada, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(true).show();
        requestManager.load(offer.getUrl_imagen()).placeholder(R.mipmap.ic_launcher).into((ImageView) view.findViewById(R.id.imagen));
        ((TextView) view.findViewById(R.id.titulo)).setText(offer.getTitulo());
        ((TextView) view.findViewById(R.id.descripcion)).setText(offer.getDescripcion());
        ((TextView) view.findViewById(R.id.boton)).setText(offer.getTextoBoton());
        if (!Locale.getDefault().getLanguage().equals("en") &&
                AppUtils.translationEnabled && !offer.getIdioma().equals(Locale.getDefault().getLanguage())) {
            AppUtils.translate(offer.getDescripcion(), new TextSetter(view, 1));
            AppUtils.translate(offer.getTextoBoton(), new TextSetter(view, 0));
        }
        view.findViewById(R.id.boton).setOnClickListener(new OfferButtonClickListener(offer, activity, dialog));
    }
}
