/*
 * Handles the server's reply to a request that links the current user to a referring parent user,
 * and updates the referrals screen held by the given fragment. On an OK reply it stores the
 * returned user and parent, swaps the code-entry card for a parent card and logs a points
 * movement. It then posts a RefreshEvent and offers a dialog that opens a chat with the parent. On
 * a failure reply it maps the server's error text to a code, then shows the matching dialog or
 * closes the activity. Both callbacks end by telling the hosting PrincipalActivity that the
 * request finished, even when the fragment's view is gone.
 */
package li.makemoney.fragments;

import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.applovin.exoplayer2.b.AvatarLoadTask;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import events.RefreshEvent;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.ConnectionManager;
import app.ui.NotificationHelper;

import li.makemoney.Concepto;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;
import li.makemoney.servidor.peticiones.P_AsignarPadre;
import li.makemoney.servidor.respuestas.R_Referido;

/**
 * The fragment's binding is read on each callback rather than captured at construction, so a view
 * destroyed while the request runs is caught by the null checks below.
 */
public final class AsignarPadreCallback implements ConnectionManager.ResponseCallback {
    public final ReferidosFragment fragment;
    /**
     * The request that was sent; it is only serialized again here, to attach to a server error
     * report.
     */
    public final P_AsignarPadre asignarPadre;
    public final Gson gson;
    /**
     * When true it picks the referral-link wording of the success dialog and suppresses the error
     * dialogs for the guarded failures. The only constructor shown sets it to false, so those
     * guarded dialogs are shown.
     */
    public final boolean usingReferralLink;

    public AsignarPadreCallback(ReferidosFragment referidosFragment, Gson gson, P_AsignarPadre asignarPadre) {
        this.fragment = referidosFragment;
        this.gson = gson;
        this.usingReferralLink = false;
        this.asignarPadre = asignarPadre;
    }

    @Override
    public final void onSuccess(String json) {
        // When binding is null nothing is parsed or shown, but the host activity is still notified
        // at the end of the method.
        if (fragment.binding != null) {
            NotificationHelper.hideView(fragment.binding.barraProgreso);
            // The reply is parsed with the shared Gson instance, and estado is compared ignoring
            // case, so "ok" also counts as success.
            R_Referido respuesta = gson.fromJson(json, R_Referido.class);
            if (respuesta.getEstado().equalsIgnoreCase("OK")) {
                // Se guarda el usuario con su nuevo saldo
                AppPrefs.saveUsuario(fragment.getContext(), respuesta.getUsuario());
                // Besides the full objects saved around them, the returned referral's own id and
                // its parent id are stored as plain strings under two short preference keys.
                AppPrefs.putString(fragment.getContext(), "f", respuesta.getReferido().getId());
                AppPrefs.putString(fragment.getContext(), "g", respuesta.getReferido().getIdPadre());
                // The referral carried by the response is treated as the parent: its level is
                // forced to PADRE before it is saved, so later reads of the stored referral see
                // that level.
                Referido padre = respuesta.getReferido();
                padre.setNivel(Concepto.NivelReferido.PADRE);
                AppPrefs.saveReferido(fragment.getContext(), padre);
                // Se actualiza la UI con el nuevo saldo y se guarda el movimiento en el historial
                NotificationHelper.hideView(fragment.binding.tarjetaIntroducirCodigoPadre);
                NotificationHelper.showView(fragment.binding.tarjetaPadre);
                ImageFilterView avatar = fragment.binding.imagenPadre;
                String urlImagen = padre.getUrlImagen();
                // La imagen del padre se carga en el hilo principal
                if (avatar != null) {
                    // The task gets the fragment's Glide manager, the parent's image URL and the
                    // avatar view. When the binding has no avatar view, only the image step is
                    // skipped and the name and card still update.
                    new Handler(Looper.getMainLooper()).post(new AvatarLoadTask(fragment.glideManager, urlImagen, avatar, 6));
                }
                NotificationHelper.setTextAsync(fragment.binding.nombrePadre,
                    fragment.getString(R.string.referral_title, padre.getNombre(), padre.getId()));
                NotificationHelper.colorCardTeal(fragment.getContext(), fragment.binding.tarjetaPadre);
                // The counter animates to the balance read back from preferences, which is the
                // user saved a few steps above. Moving this before saveUsuario would animate to
                // the old balance.
                NotificationHelper.animateCounter(fragment.getActivity(), fragment.binding.cabecera.value,
                    AppPrefs.getUsuario(fragment.getContext()).getPuntosActuales());
                // The history entry records a fixed 300 points against the parent's id, stamped
                // with the current date and time.
                AppPrefs.addMovimiento(fragment.getContext(), new MovimientoPuntos(
                    Concepto.NivelReferido.PADRE,
                    padre.getId(),
                    300,
                    AppUtils.currentDateTime(),
                    false));
                // Posted only after every preference write above, so any subscriber that reads
                // them on this event sees the new user, parent and movement.
                EventBus.getDefault().post(new RefreshEvent());
                NotificationHelper.showConfetti(300, fragment.getActivity(), fragment.binding.konfettiView);
                NotificationHelper.playSound(fragment.getActivity(), R.raw.ganar_muchos_puntos);
                // The ignore button maps to onCancel, which does nothing, and the say-hi button
                // opens a chat with the parent's id.
                NotificationHelper.showDualActionDialog(
                    fragment.getActivity(),
                    fragment.getString(R.string.congratulations),
                    fragment.getString(usingReferralLink ?
                        R.string.get_points_for_using_referral_link : R.string.get_points_for_enter_referral_code,
                        padre.getNombre(), padre.getId()),
                    fragment.getString(R.string.ignore),
                    fragment.getString(R.string.say_hi),
                    new NotificationHelper.DualActionListener() {
                        @Override
                        public void onConfirm() {
                            NotificationHelper.launchChatActivity(fragment.getActivity(), padre.getId());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

            } else {
                // The card's text comes back for every failure reason, before any dialog is chosen.
                NotificationHelper.showView(fragment.binding.textoIntroducirCodigoPadre);
                // The error text is first turned into a number so that the second switch can group
                // the handling. For example "no_existe_padre" gives 5, which shows the
                // incorrect-code dialog. Any text not listed, including "servidor", gives 7 and
                // takes the reported server error path.
                int codigoError;
                switch (respuesta.getMensajeError()) {
                    case "version":
                        codigoError = 0;
                        break;
                    case "mantenimiento_servidor":
                        codigoError = 1;
                        break;
                    case "expulsado":
                        codigoError = 2;
                        break;
                    case "baja":
                        codigoError = 3;
                        break;
                    case "ya_tiene_padre":
                        codigoError = 4;
                        break;
                    case "no_existe_padre":
                        codigoError = 5;
                        break;
                    case "no_permitido_padre_referido":
                        codigoError = 6;
                        break;
                    case "servidor":
                    default:
                        codigoError = 7;
                        break;
                }

                switch (codigoError) {
                    case 0:
                        NotificationHelper.showUpdateError(fragment.getActivity());
                        break;

                    case 1:
                        // Maintenance and suspension both show a single exit button, and that
                        // button finishes the activity.
                        NotificationHelper.showSingleActionDialog(fragment.getActivity(),
                            fragment.getString(R.string.server_maintenance_error_title),
                            fragment.getString(R.string.server_maintenance_error_text),
                            fragment.getString(R.string.exit_button),
                            () -> fragment.getActivity().finish());
                        break;

                    case 2:
                        NotificationHelper.showSingleActionDialog(fragment.getActivity(),
                            fragment.getString(R.string.suspended_account_error_title),
                            fragment.getString(R.string.suspended_account_error_text),
                            fragment.getString(R.string.exit_button),
                            () -> fragment.getActivity().finish());
                        break;

                    case 3:
                        // The first button label is contact-us and the second is exit. onCancel
                        // sends the support email and then finishes the activity, while onConfirm
                        // only finishes it.
                        NotificationHelper.showDualActionDialog(fragment.getActivity(),
                            fragment.getString(R.string.expired_account_error_title),
                            fragment.getString(R.string.expired_account_error_text),
                            fragment.getString(R.string.contact_us),
                            fragment.getString(R.string.exit_button),
                            new NotificationHelper.DualActionListener() {
                                @Override
                                public void onConfirm() {
                                    fragment.getActivity().finish();
                                }

                                @Override
                                public void onCancel() {
                                    NotificationHelper.sendSupportEmail(fragment.getActivity());
                                    fragment.getActivity().finish();
                                }
                            });
                        break;

                    case 4:
                        // A user who already has a parent gets no dialog; the activity is simply
                        // finished.
                        fragment.getActivity().finish();
                        break;

                    case 5:
                        // Checked per case, so with the flag set the screen only restores the
                        // code-entry text and shows nothing else.
                        if (!usingReferralLink) {
                            NotificationHelper.showErrorDialog(
                                fragment.getActivity(),
                                fragment.getString(R.string.incorrect_code_title),
                                fragment.getString(R.string.incorrect_code_text),
                                fragment.getString(R.string.ok_button));
                        }
                        break;

                    case 6:
                        if (!usingReferralLink) {
                            NotificationHelper.showErrorDialog(
                                fragment.getActivity(),
                                fragment.getString(R.string.not_allowed_code_title),
                                fragment.getString(R.string.not_allowed_code_text),
                                fragment.getString(R.string.ok_button));
                        }
                        break;

                    default:
                        // Every unmapped error is reported with the operation name, the
                        // re-serialized request and the server's error number before any dialog is
                        // chosen. The same number then fills the dialog title.
                        AppUtils.reportServerError(fragment.getActivity(),
                            "asignar_padre", gson.toJson(asignarPadre), respuesta.getNumeroErrorServidor());

                        if (!usingReferralLink) {
                            NotificationHelper.showErrorDialog(
                                fragment.getActivity(),
                                fragment.getString(R.string.server_error_title, respuesta.getNumeroErrorServidor()),
                                fragment.getString(R.string.please_retry),
                                fragment.getString(R.string.ok_button));
                        }
                        break;
                }
            }
        }

        // Reached on the handled path and on the destroyed-view path alike. The activity is cast
        // to PrincipalActivity, so the fragment must be hosted by that activity.
        if (fragment.getActivity() != null) {
            ((PrincipalActivity) fragment.getActivity()).onPeticionTerminada();
        }
    }

    @Override
    public final void onError(String error) {
        // Here there is no response body, only an error string. The progress bar is hidden and the
        // code-entry text shown again whatever the string is.
        if (fragment.binding != null) {
            NotificationHelper.hideView(fragment.binding.barraProgreso);
            NotificationHelper.showView(fragment.binding.textoIntroducirCodigoPadre);
            // Other error strings show nothing, and the host is still told the request ended below.
            // The server title gets 0 because no server error number exists here.
            switch (error) {
                case "error_conexion":
                    // Like the failure replies above, the connection and server dialogs are
                    // suppressed when the request came from a referral link.
                    if (!usingReferralLink) {
                        NotificationHelper.showErrorDialog(fragment.getActivity(),
                            fragment.getString(R.string.connection_error_title),
                            fragment.getString(R.string.connection_error_text),
                            fragment.getString(R.string.ok_button));
                    }
                    break;

                case "error_servidor":
                    if (!usingReferralLink) {
                        NotificationHelper.showErrorDialog(fragment.getActivity(),
                            fragment.getString(R.string.server_error_title, 0),
                            fragment.getString(R.string.please_retry),
                            fragment.getString(R.string.ok_button));
                    }
                    break;
            }
        }

        if (fragment.getActivity() != null) {
            ((PrincipalActivity) fragment.getActivity()).onPeticionTerminada();
        }
    }
}
