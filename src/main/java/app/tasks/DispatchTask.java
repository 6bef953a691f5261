package app.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.applovin.exoplayer2.a.OfferOpenCallback;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.h1$a;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import scheduling.EventScheduler;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import app.ui.DismissListener;

/**
 * Runnable that performs one of several deferred actions, chosen by {@link #kind}:
 * forwarding Chartboost ad events, scheduling a transport event, or showing a simple dialog.
 */
public final class DispatchTask implements Runnable {

    /**
     * The kind value picks the branch of run(), and it decides how the four Object fields are
     * read. Every constructor must put each value in the slot that its branch casts from.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object message;
    public final Object payload;

    /**
     * This is kind 2. The string goes into message and the model into payload, which matches the
     * order of the casts in case 2.
     */
    public DispatchTask(h1$a owner, Context context, com.chartboost.sdk.internal.Model.a_2 model, String value) {
        this.kind = 2;
        this.target = owner;
        this.extra = context;
        this.payload = model;
        this.message = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.chartboost.sdk.impl.a_2.a((Ad) this.target, (com.chartboost.sdk.impl.a_2) this.extra, (String) this.message, (String) this.payload);
                return;
            case 1:
                com.chartboost.sdk.impl.b_2.a((Ad) this.target, (AdCallback) this.extra, (String) this.message, (com.chartboost.sdk.impl.b_2) this.payload);
                return;
            case 2:
                h1$a.a((h1$a) this.target, (Context) this.extra, (com.chartboost.sdk.internal.Model.a_2) this.payload, (String) this.message);
                return;
            case 3:
                // Looks up the backend registered for the event's context and schedules the prepared event.
                final EventScheduler scheduler = (EventScheduler) this.target;
                final TransportContext context = (TransportContext) this.extra;
                final TransportScheduleCallback callback = (TransportScheduleCallback) this.message;
                final EventInternal event = (EventInternal) this.payload;
                try {
                    // A missing backend is reported to the callback as an
                    // IllegalArgumentException, not thrown. An exception from decorate or
                    // runCriticalSection falls into the catch below and is also handed to the
                    // callback.
                    final TransportBackend backend = scheduler.backendRegistry.get(context.getBackendName());
                    if (backend == null) {
                        final String warning = String.format("Transport backend '%s' is not registered", context.getBackendName());
                        EventScheduler.LOGGER.warning(warning);
                        callback.onSchedule(new IllegalArgumentException(warning));
                    } else {
                        scheduler.guard.runCriticalSection(new OfferOpenCallback(scheduler, context, backend.decorate(event), 1));
                        // A null argument means success. It is reached only after
                        // runCriticalSection has returned normally.
                        callback.onSchedule(null);
                    }
                } catch (final Exception ex) {
                    EventScheduler.LOGGER.warning(new StringBuilder("Error scheduling event ").append(ex.getMessage()).toString());
                    callback.onSchedule(ex);
                }
                return;
            default:
                // The default branch serves kind 4 and any unknown kind. Its casts assume the kind
                // 4 layout, where the button text is stored in extra.
                Activity activity = (Activity) this.target;
                String dialogTitle = (String) this.message;
                String dialogMessage = (String) this.payload;
                String buttonText = (String) this.extra;
                // The dialog is skipped for a null or finishing activity, because a dialog shown
                // on a finishing activity's window can fail.
                if (activity != null && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(dialogTitle)
                            .setMessage(dialogMessage)
                            .setPositiveButton(buttonText, new DismissListener(0))
                            .setCancelable(false)
                            .show();
                }
        }
    }


    /**
     * This is the generic constructor. The argument types are not checked against kind, so a mismatch
     * shows up only as a ClassCastException when run() executes.
     */
    public DispatchTask(final Object target, final Object extra, final Object message, final Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.message = message;
        this.payload = payload;
    }

    /**
     * Note the slots: the title goes to message, the message to payload and the button text to
     * extra.
     */
    public DispatchTask(Activity activity, String dialogTitle, String dialogMessage, String buttonText) {
        this.kind = 4;
        this.target = activity;
        this.message = dialogTitle;
        this.payload = dialogMessage;
        this.extra = buttonText;
    }

}
