/*
 * Handles the server's reply to a code-check request started from MiCuentaFragment. It restores
 * the fragment's views, then either records the awarded points or shows the dialog that matches
 * the reported error. On success it saves the returned user, stores a points movement and posts a
 * PointsEvent on EventBus, which subscribers such as ReferidosFragment use to show the result and
 * animate the points counter. The fragment, the Gson instance and the original request are kept so
 * the reply can be parsed and the request serialized again for error reports. Each callback ends
 * by telling the hosting PrincipalActivity that the request has finished, whether or not the
 * fragment's view still exists.
 */
package li.makemoney.fragments;

import com.google.gson.Gson;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.ConnectionManager;
import app.ui.NotificationHelper;

import events.PointsEvent;

import org.greenrobot.eventbus.EventBus;

import li.makemoney.Concepto;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.pro.R;
import li.makemoney.servidor.peticiones.P_ComprobarCodigo;
import li.makemoney.servidor.respuestas.R_ComprobarCodigo;

/**
 * Handler for code verification responses
 */
public final class CodigoResponseHandler implements ConnectionManager.ResponseCallback {
    
    /**
     * Read on each callback rather than copied at construction, so a view destroyed while the
     * request was in flight shows up as a null binding and the UI work is skipped.
     */
    public final MiCuentaFragment fragment;
    public final Gson gson;
    /**
     * Kept so the default error branch can serialize it with the same Gson and attach it to the
     * server error report.
     */
    public final P_ComprobarCodigo request;
    
    public CodigoResponseHandler(MiCuentaFragment fragment, Gson gson, P_ComprobarCodigo request) {
        this.fragment = fragment;
        this.gson = gson;
        this.request = request;
    }
    
    @Override
    public final void onError(String errorType) {
        // Binding is null once the fragment's view is gone; the progress, container and dialog
        // work is skipped then, but the completion call below still runs.
        if (fragment.binding != null) {
            NotificationHelper.hideView(fragment.binding.progress);
            NotificationHelper.showView(fragment.binding.container);
            
            // Only these two error types show a dialog; any other string just restores the
            // container with no message.
            switch (errorType) {
                case "error_conexion":
                    NotificationHelper.showErrorDialog(fragment.getActivity(), 
                        fragment.getString(R.string.connection_error_title),
                        fragment.getString(R.string.connection_error_text),
                        fragment.getString(R.string.ok_button));
                    break;
                case "error_servidor":
                    // No server error number is available on this path, so the title is formatted
                    // with 0.
                    NotificationHelper.showErrorDialog(fragment.getActivity(), 
                        fragment.getString(R.string.server_error_title, 0),
                        fragment.getString(R.string.please_retry),
                        fragment.getString(R.string.ok_button));
                    break;
            }
        }
        
        // The host is cast to PrincipalActivity, so this handler only works for fragments hosted
        // there; the null check skips the call when the fragment is detached.
        if (fragment.getActivity() != null) {
            ((PrincipalActivity) fragment.getActivity()).onPeticionTerminada();
        }
    }
    
    @Override
    public final void onSuccess(String jsonResponse) {
        if (fragment.binding != null) {
            // Progress is hidden before parsing, and both branches below show the container, so
            // the form comes back whatever the outcome.
            NotificationHelper.hideView(fragment.binding.progress);
            
            R_ComprobarCodigo respuesta = gson.fromJson(jsonResponse, R_ComprobarCodigo.class);
            
            // The estado field is compared ignoring case, so "ok" also counts as success.
            if (respuesta.getEstado().equalsIgnoreCase("OK")) {
                NotificationHelper.showView(fragment.binding.container);
                // The user is saved before the event is posted, so a subscriber that reads
                // AppPrefs.getUsuario, as ReferidosFragment does, already sees the new point
                // total.
                AppPrefs.saveUsuario(fragment.getContext(), respuesta.getUsuario());
                // The movement records the code concept with an empty detail string, the points
                // from the reply and the current date and time.
                MovimientoPuntos movimiento = new MovimientoPuntos(Concepto.Gratis.CODIGO, "", respuesta.getPuntosGanados(), AppUtils.currentDateTime(), false);
                AppPrefs.addMovimiento(fragment.getContext(), movimiento);
                if (fragment.binding != null) {
                    // The true flag is passed as the event's confetti setting.
                    EventBus.getDefault().post(new PointsEvent(movimiento, true));
                }
            } else {
                NotificationHelper.showView(fragment.binding.container);
                
                // Each known message maps to one dialog; "servidor" and any message not listed
                // fall through to the default branch.
                switch (respuesta.getMensajeError()) {
                    case "version":
                        NotificationHelper.showUpdateError(fragment.getActivity());
                        break;
                    case "mantenimiento_servidor":
                        // The maintenance and suspended-account dialogs offer only an exit action,
                        // which finishes the host activity.
                        NotificationHelper.showSingleActionDialog(fragment.getActivity(), fragment.getString(R.string.server_maintenance_error_title),
                                fragment.getString(R.string.server_maintenance_error_text), fragment.getString(R.string.exit_button),
                                () -> fragment.getActivity().finish());
                        break;
                    case "expulsado":
                        NotificationHelper.showSingleActionDialog(fragment.getActivity(), fragment.getString(R.string.suspended_account_error_title),
                                fragment.getString(R.string.suspended_account_error_text), fragment.getString(R.string.exit_button),
                                () -> fragment.getActivity().finish());
                        break;
                    case "baja":
                        // Both listener methods finish the activity; onCancel sends the support
                        // email first.
                        NotificationHelper.showDualActionDialog(fragment.getActivity(), fragment.getString(R.string.expired_account_error_title),
                                fragment.getString(R.string.expired_account_error_text), fragment.getString(R.string.contact_us), fragment.getString(R.string.exit_button), new NotificationHelper.DualActionListener() {
                                    @Override
                                    public final void onConfirm() {
                                        fragment.getActivity().finish();
                                    }

                                    @Override
                                    public final void onCancel() {
                                        NotificationHelper.sendSupportEmail(fragment.getActivity());
                                        fragment.getActivity().finish();
                                    }
                                });
                        break;
                    case "codigo_no_valido":
                        // Below 30 invalid attempts a generic message is shown. From 30 on, the
                        // text includes 50 minus the count, so 35 attempts shows 15.
                        if (respuesta.getIntentosNoValidos() < 30)
                            NotificationHelper.showErrorDialog(fragment.getActivity(), fragment.getString(R.string.invalid_code_title),
                                    fragment.getString(R.string.invalid_code_text), fragment.getString(R.string.ok_button));
                        else
                            NotificationHelper.showErrorDialog(fragment.getActivity(), fragment.getString(R.string.invalid_code_title),
                                    fragment.getString(R.string.invalid_code_attempt_text, (50 - respuesta.getIntentosNoValidos())),
                                    fragment.getString(R.string.ok_button));
                        break;
                    case "codigo_caducado":
                        NotificationHelper.showErrorDialog(fragment.getActivity(), fragment.getString(R.string.expired_code_title),
                                fragment.getString(R.string.expired_code_text), fragment.getString(R.string.ok_button));
                        break;
                    case "codigo_ya_utilizado":
                        NotificationHelper.showErrorDialog(fragment.getActivity(), fragment.getString(R.string.already_used_code_title),
                                fragment.getString(R.string.already_used_code_text), fragment.getString(R.string.ok_button));
                        break;
                    case "servidor":
                    default:
                        // The report carries the endpoint name, the serialized request and the
                        // server's error number, and the same number goes into the dialog title.
                        AppUtils.reportServerError(fragment.getActivity(), "comprobar_codigo", gson.toJson(request), respuesta.getNumeroErrorServidor());
                        NotificationHelper.showErrorDialog(fragment.getActivity(), fragment.getString(R.string.server_error_title, respuesta.getNumeroErrorServidor()),
                                fragment.getString(R.string.please_retry), fragment.getString(R.string.ok_button));
                        break;
                }
            }
        }
        
        if (fragment.getActivity() != null) {
            ((PrincipalActivity) fragment.getActivity()).onPeticionTerminada();
        }
    }
}
