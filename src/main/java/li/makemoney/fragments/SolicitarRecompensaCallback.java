/*
 * Handles the server's reply to a reward redemption request made from the rewards fragment. On an
 * OK reply it plays a sound, stores the returned user, updates the points label and logs the spent
 * points as a movement. It then posts a RefreshEvent and shows a congratulation dialog chosen by
 * the reward concept's category. On a failure reply the error text is mapped to a code; every code
 * restores the container and subtitle views and shows its own dialog, and an insufficient-points
 * reply also resyncs the balance and reloads the rewards. Each callback finally tells the hosting
 * PrincipalActivity that the request ended.
 */
package li.makemoney.fragments;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import binding.ItemPointsBinding;

import org.greenrobot.eventbus.EventBus;
import events.RefreshEvent;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.ConnectionManager;
import app.ui.NotificationHelper;

import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Recompensa;
import li.makemoney.pro.R;
import li.makemoney.servidor.peticiones.P_SolicitarRecompensa;
import li.makemoney.servidor.respuestas.R_SolicitarRecompensa;

/**
 * Each instance carries the reward being redeemed and the request sent. The reward is read again
 * on success for the movement and the dialog category, and the request on a server failure for the
 * error report.
 */
public final class SolicitarRecompensaCallback implements ConnectionManager.ResponseCallback {
    public final RecompensasFragment fragment;
    public final Gson gson;
    /**
     * Its concept supplies the movement's concept, the category that picks the dialog text and,
     * for category 1, the name resource placed into that text.
     */
    public final Recompensa recompensa;
    public final P_SolicitarRecompensa solicitud;

    public SolicitarRecompensaCallback(RecompensasFragment fragment, Gson gson,
                                       Recompensa recompensa, P_SolicitarRecompensa solicitud) {
        this.fragment = fragment;
        this.gson = gson;
        this.recompensa = recompensa;
        this.solicitud = solicitud;
    }

    @Override
    public final void onSuccess(String json) {
        // binding is null once the fragment's view is gone. All view and dialog work is then
        // skipped, but the host is still told the request ended below.
        if (fragment.binding != null) {
            // The binding's header is cast to a ProgressBar here and content to an
            // ItemPointsBinding below, so both casts must match the fragment's layout binding.
            NotificationHelper.hideView((ProgressBar) fragment.binding.header);
            R_SolicitarRecompensa respuesta = gson.fromJson(json, R_SolicitarRecompensa.class);
            // Only an estado equal to OK, ignoring case, is treated as success; every other value
            // goes to the error mapping.
            if (respuesta.getEstado().equalsIgnoreCase("OK")) {
                NotificationHelper.playSound(fragment.getActivity(), R.raw.solicitar_recompensa);
                // The user is saved before the label is set from the same response object, so the
                // stored balance and the shown balance match.
                AppPrefs.saveUsuario(fragment.getContext(), respuesta.getUsuario());
                NotificationHelper.setTextAsync(((ItemPointsBinding) fragment.binding.content).value,
                    String.valueOf(respuesta.getUsuario().getPuntosActuales()));
                // The movement stores an empty string as its second argument and the points the
                // server reports as spent, not a value computed here. For example, a reply with
                // 500 spent points logs 500.
                AppPrefs.addMovimiento(fragment.getContext(), new MovimientoPuntos(
                    recompensa.getConcepto(),
                    "",
                    respuesta.getPuntosGastados(),
                    AppUtils.currentDateTime(),
                    false));
                // Posted after the user and the movement are saved, so any subscriber that reads
                // preferences on this event sees both.
                EventBus.getDefault().post(new RefreshEvent());
                // The container and subtitle are shown again on every path that reaches a dialog,
                // on success and on failure.
                NotificationHelper.showView(fragment.binding.container);
                NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
                // Category 1 puts the concept's name in the text, 2 uses the wallet-address text
                // and 3 puts in the email string. Any other category shows no dialog. All three
                // use showErrorDialog with a congratulations title.
                switch (recompensa.getConcepto().category) {
                    case 1:
                        NotificationHelper.showErrorDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.congratulations),
                            fragment.getString(R.string.redeemed_account_reward, fragment.getString(recompensa.getConcepto().name)),
                            fragment.getString(R.string.ok_button));
                        break;
                    case 2:
                        NotificationHelper.showErrorDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.congratulations),
                            fragment.getString(R.string.redeemed_wallet_address),
                            fragment.getString(R.string.ok_button));
                        break;
                    case 3:
                        NotificationHelper.showErrorDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.congratulations),
                            fragment.getString(R.string.redeemed_account_reward, fragment.getString(R.string.email)),
                            fragment.getString(R.string.ok_button));
                        break;
                }

            } else {
                int codigoError;
                // Maps the error text to a code. For example "insuficientes_puntos" gives 5, and
                // any text not listed, including "servidor", falls to 6, the reported server
                // error.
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
                    case "maximo_tres_usuarios_mismo_email":
                        codigoError = 4;
                        break;
                    case "insuficientes_puntos":
                        codigoError = 5;
                        break;
                    case "servidor":
                    default:
                        codigoError = 6;
                        break;
                }

                switch (codigoError) {
                    case 0:
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
                        // An outdated app version shows the update error only after the views are
                        // restored.
                        NotificationHelper.showUpdateError(fragment.getActivity());
                        break;

                    case 1:
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
                        // Maintenance and suspension both offer a single exit button that finishes
                        // the activity.
                        NotificationHelper.showSingleActionDialog(fragment.getActivity(),
                            fragment.getString(R.string.server_maintenance_error_title),
                            fragment.getString(R.string.server_maintenance_error_text),
                            fragment.getString(R.string.exit_button),
                            () -> fragment.getActivity().finish());
                        break;

                    case 2:
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
                        NotificationHelper.showSingleActionDialog(fragment.getActivity(),
                            fragment.getString(R.string.suspended_account_error_title),
                            fragment.getString(R.string.suspended_account_error_text),
                            fragment.getString(R.string.exit_button),
                            () -> fragment.getActivity().finish());
                        break;

                    case 3:
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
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
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
                        // The same three categories as on success pick the too-many-users message.
                        // A category outside 1 to 3 leaves only the restored views and no dialog.
                        switch (recompensa.getConcepto().category) {
                            case 1:
                                NotificationHelper.showErrorDialog(
                                    fragment.getActivity(),
                                    fragment.getString(R.string.generic_error_title),
                                    fragment.getString(R.string.max_3_users_same_account, fragment.getString(recompensa.getConcepto().name)),
                                    fragment.getString(R.string.ok_button));
                                break;
                            case 2:
                                NotificationHelper.showErrorDialog(
                                    fragment.getActivity(),
                                    fragment.getString(R.string.generic_error_title),
                                    fragment.getString(R.string.max_3_users_same_wallet_address),
                                    fragment.getString(R.string.ok_button));
                                break;
                            case 3:
                                NotificationHelper.showErrorDialog(
                                    fragment.getActivity(),
                                    fragment.getString(R.string.generic_error_title),
                                    fragment.getString(R.string.max_3_users_same_account, fragment.getString(R.string.email)),
                                    fragment.getString(R.string.ok_button));
                                break;
                        }
                        break;

                    // The response still carries the user on insufficient points. The stored
                    // balance and the label are corrected from it, and the reward list is reloaded
                    // to match on the main thread, since the list's adapter is refreshed there.
                    case 5:
                        AppPrefs.saveUsuario(fragment.getContext(), respuesta.getUsuario());
                        NotificationHelper.setTextAsync(((ItemPointsBinding) fragment.binding.content).value,
                            String.valueOf(respuesta.getUsuario().getPuntosActuales()));
                        // The reload is queued rather than run here, so it may run after the
                        // dialog below has been requested.
                        new Handler(Looper.getMainLooper()).post(() -> RecompensasFragment.loadRecompensas(fragment));
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
                        NotificationHelper.showErrorDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.generic_error_title),
                            fragment.getString(R.string.insufficient_points),
                            fragment.getString(R.string.ok_button));
                        break;

                    default:
                        NotificationHelper.showView(fragment.binding.container);
                        NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);

                        // The report carries the operation name, the re-serialized request and the
                        // server's error number. It is sent before the dialog, which repeats that
                        // number in its title.
                        AppUtils.reportServerError(fragment.getActivity(),
                            "solicitar_recompensa", gson.toJson(solicitud), respuesta.getNumeroErrorServidor());

                        NotificationHelper.showErrorDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.server_error_title, respuesta.getNumeroErrorServidor()),
                            fragment.getString(R.string.please_retry),
                            fragment.getString(R.string.ok_button));
                        break;
                }
            }
        }

        // Reached whether or not the view still existed. The cast requires the fragment to be
        // hosted by a PrincipalActivity.
        if (fragment.getActivity() != null) {
            ((PrincipalActivity) fragment.getActivity()).onPeticionTerminada();
        }
    }

    @Override
    public final void onError(String error) {
        // On a transport failure the progress bar is hidden and the container and subtitle are
        // restored for any error string, before a dialog is chosen.
        if (fragment.binding != null) {
            NotificationHelper.hideView((ProgressBar) fragment.binding.header);
            NotificationHelper.showView(fragment.binding.container);
            NotificationHelper.showView((LinearLayout) fragment.binding.subtitle);
            // Only these two strings show a dialog. The server error title gets 0 because no
            // server error number exists on this path.
            switch (error) {
                case "error_conexion":
                    NotificationHelper.showErrorDialog(fragment.getActivity(),
                        fragment.getString(R.string.connection_error_title),
                        fragment.getString(R.string.connection_error_text),
                        fragment.getString(R.string.ok_button));
                    break;

                case "error_servidor":
                    NotificationHelper.showErrorDialog(fragment.getActivity(),
                        fragment.getString(R.string.server_error_title, 0),
                        fragment.getString(R.string.please_retry),
                        fragment.getString(R.string.ok_button));
                    break;
            }
        }

        if (fragment.getActivity() != null) {
            ((PrincipalActivity) fragment.getActivity()).onPeticionTerminada();
        }
    }
}
