/*
 * Wraps one deferred action as a Runnable so it can be posted and run later: kind chooses the
 * action, and target and argument supply its two inputs. run switches on kind and casts both
 * objects to the types that case expects. It then either forwards them to a static method
 * elsewhere or does the work inline, such as filling an offer wall, reading the advertising id or
 * showing a dialog. A wrong pairing of kind and objects fails with ClassCastException only when
 * run, not at construction. Nothing is cleared after running, so running the same instance again
 * repeats its action.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.strictmode.Violation;

import com.applovin.exoplayer2.a.OfferLoadCallback;
import com.applovin.exoplayer2.m.n_2;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.j3_2;
import com.chartboost.sdk.impl.o0_2;
import com.chartboost.sdk.impl.v4_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.textfield.TextInputEditText;
import com.makeopinion.cpxresearchlib.NetworkService$requestSurveysFromApi$3;
import com.makeopinion.cpxresearchlib.ResponseListener;
import com.makeopinion.cpxresearchlib.models.SurveyModel;
import com.pollfish.Pollfish;
import com.pollfish.internal.c3_2;
import com.pollfish.internal.o2_2;

import androidx.core.content.ContextCompat;
import offers.AyetOfferHandler;
import offers.CpiOfferHandler;
import offers.OfferLanguageCallback;
import adapters.OfferComparator;
import adapters.SortComparator;
import app.ui.AppUtils;
import app.ui.IdCharacterFilter;
import app.ui.NoOpDialogClickListener;
import app.ui.NotificationHelper;
import app.ui.UserIdSubmitListener;
import surveys.SurveyEvent;
import theme.ColorCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.ChatMessageHandler;
import li.makemoney.api_anunciantes.OfferWall_CPIDroid;
import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.datos.MensajeChat;
import li.makemoney.pro.R;

/**
 * Runs one of several deferred actions; {@code kind} selects the action,
 * {@code target} and {@code argument} are its inputs.
 */
public final class TaskRunner implements Runnable {
    /**
     * Cases 0 to 20 each name one action, and any other value, negative ones included, reaches the
     * default case that shows the user-id dialog.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Declared before the switch but used only by case 19; it stays null when the lookup
        // throws, and that null selects the fallback id.
        AdvertisingIdClient.Info info = null;
        switch (kind) {
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                return;
            case 1: {
                String tag = (String) target;
                Violation violation = (Violation) argument;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
                // Violation is unchecked, so after logging, run itself throws and whatever thread
                // executes this task receives the exception.
                throw violation;
            }
            // Cases 2 through 15 carry no logic of their own: they only cast both objects and pass
            // them to a static method, so the objects stored at construction must match these
            // casts exactly.
            case 2:
                com.applovin.exoplayer2.b.g_2.a_2.b((com.applovin.exoplayer2.b.g_2.a_2) target,
                        (com.applovin.exoplayer2.c.e) argument);
                return;
            case 3:
                com.applovin.exoplayer2.b.g_2.a_2.g((com.applovin.exoplayer2.b.g_2.a_2) target, (String) argument);
                return;
            case 4:
                com.applovin.exoplayer2.b.g_2.a_2.j((com.applovin.exoplayer2.b.g_2.a_2) target, (Exception) argument);
                return;
            case 5:
                com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2) target,
                        (com.applovin.exoplayer2.d.g_2) argument);
                return;
            case 6:
                n_2.a_2.e((n_2.a_2) target, (com.applovin.exoplayer2.c.e) argument);
                return;
            case 7:
                j3_2.a((j3_2) target, (Interstitial) argument);
                return;
            case 8:
                o0_2.c((BannerCallback) target, (Banner) argument);
                return;
            case 9:
                o0_2.a((o0_2) target, (Banner) argument);
                return;
            case 10:
                v4_2.a((v4_2) target, (Rewarded) argument);
                return;
            case 11: {
                JobService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false tells the job scheduler the job is done and asks for no
                // reschedule.
                service.jobFinished(params, false);
                return;
            }
            case 12:
                NetworkService$requestSurveysFromApi$3.a((ResponseListener) target, (SurveyModel) argument);
                return;
            case 13:
                Pollfish.d((Pollfish) target, (Activity) argument);
                return;
            case 14:
                c3_2.b((c3_2) target, (String) argument);
                return;
            case 15:
                o2_2.a((o2_2) target, (SurveyEvent) argument);
                return;
            case 16: {
                ChatMessageHandler handler = (ChatMessageHandler) target;
                MensajeChat message = (MensajeChat) argument;
                ChatActivity chat = handler.activity;
                // The position comes from searching the activity's message list for the first
                // element equal to this message, so the row refreshed is the one holding it at run
                // time.
                chat.adapter.notifyItemChanged(chat.messages.indexOf(message));
                return;
            }
            case 17: {
                CpiOfferHandler handler = (CpiOfferHandler) target;
                ArrayList offers = (ArrayList) argument;
                // The discarded getClass call throws NullPointerException for a null handler
                // before the list is touched.
                handler.getClass();
                // Sorting happens in place before either branch, so both the translation path and
                // the direct path see the offers in comparator order.
                Collections.sort(offers, new SortComparator(1));
                // Offers are added directly only when the default locale is English or translation
                // is off. Otherwise each offer goes to an OfferLanguageCallback along with the
                // batch size, and none is added here.
                if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled) {
                    int size = offers.size();
                    for (OfertaCPIDroid droid : (ArrayList<OfertaCPIDroid>) offers) {
                        // An empty call-to-action is replaced with a default English line before
                        // language detection, so no offer is sent on with blank text.
                        droid.setLlamada_a_la_accion(droid.getLlamada_a_la_accion().isEmpty() ? "Open and use the app." : droid.getLlamada_a_la_accion());
                        // Each callback receives the batch size, the handler, this offer and the
                        // constant 1.
                        AppUtils.identifyLanguage(droid.getLlamada_a_la_accion(), new OfferLanguageCallback(size, handler, droid, 1));
                    }
                } else {
                    for (OfertaCPIDroid droid : (ArrayList<OfertaCPIDroid>) offers) {
                        droid.setLlamada_a_la_accion(droid.getLlamada_a_la_accion().isEmpty() ? "Open and use the app." : droid.getLlamada_a_la_accion());
                        handler.offerWall.offers.add(droid);
                        OfferWall_CPIDroid wall = handler.offerWall;
                        // Each insert is announced at the last index right after its add, so the
                        // adapter's count matches the list at every step.
                        wall.adapter.notifyItemInserted(wall.offers.size() - 1);
                    }
                    OfferWall_CPIDroid wall = handler.offerWall;
                    // loadedCount takes the full list size, which includes any offers the wall
                    // held before this batch, not just the ones added here.
                    wall.loadedCount = wall.offers.size();
                }
                return;
            }
            case 18: {
                AyetOfferHandler handler = (AyetOfferHandler) target;
                ArrayList offers = (ArrayList) argument;
                handler.getClass();
                // Same flow as case 17, but with OfferComparator, no default text for an empty
                // call-to-action, and the constant 4 passed to each callback.
                Collections.sort(offers, new OfferComparator(1));
                if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled) {
                    int size = offers.size();
                    for (OfertaAyetStudios studios : (ArrayList<OfertaAyetStudios>) offers) {
                        AppUtils.identifyLanguage(studios.getLlamada_a_la_accion(), new OfferLoadCallback(size, handler, studios, 4));
                    }
                } else {
                    // The whole sorted batch is appended at once, and a single full refresh
                    // replaces the per-item insert notices used in case 17.
                    handler.offerWall.offers.addAll(offers);
                    handler.offerWall.adapter.notifyDataSetChanged();
                    OfferWall_ayeTStudios wall = handler.offerWall;
                    wall.loadedCount = wall.offers.size();
                }
                return;
            }
            case 19: {
                Context context = (Context) target;
                AppUtils.AdvertisingIdCallback callback = (AppUtils.AdvertisingIdCallback) argument;
                try {
                    // This library call does blocking I/O and refuses to run on the main thread,
                    // so this kind has to be run off it.
                    info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException ex) {
                }
                // The callback gets the id read from the device when the lookup succeeded, and
                // otherwise a fixed placeholder string.
                callback.onAdvertisingId(info != null ? info.getId() : "00000000-0000-0000-0000-000000000000");
                return;
            }
            case 20: {
                Context context = (Context) target;
                ColorCallback callback = (ColorCallback) argument;
                // Night mode picks the 600 shade, and every other mode, including undefined,
                // picks 400.
                if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    callback.onColor(ContextCompat.getColor(context, R.color.verde_azulado_600));
                } else {
                    callback.onColor(ContextCompat.getColor(context, R.color.verde_azulado_400));
                }
                return;
            }
            default: {
                Activity activity = (Activity) target;
                NotificationHelper.TextCallback callback = (NotificationHelper.TextCallback) argument;
                // A missing or finishing activity ends the task quietly, so the callback is never
                // attached to a dialog in that case.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_elegir_id_usuario, null);
                // The positive button is built with a do-nothing listener and, once show() has
                // created the buttons, gets the real listener below; a listener set directly on
                // the button does not close the dialog on its own, and setCancelable(false) blocks
                // back-press and outside-touch dismissal.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.add_user_id)).setView(view).setPositiveButton(activity.getString(R.string.ok_button), new NoOpDialogClickListener()).setCancelable(false).show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new UserIdSubmitListener(activity, dialog, view, callback));
                ((TextInputEditText) view.findViewById(R.id.id_usuario_valor)).setFilters(new InputFilter[]{new IdCharacterFilter(), new InputFilter.LengthFilter(15)});
                return;
            }
        }
    }
}
