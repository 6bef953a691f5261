/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 forwards a callback, ad, string and load id
 * to a static SDK method. Kind 1 runs an ActivityAction on the event store inside the guard, then
 * either uploads now or reschedules when offline, and always runs the completion runnable. The
 * fields hold different types per kind, and run() casts them back by position.
 */
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import actions.ActivityAction;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

import upload.EventUploader;
import upload.RescheduleAction;

/**
 * Runnable that either forwards a Chartboost ad callback or performs an upload attempt,
 * rescheduling it when there is no network connection or the store cannot be accessed.
 */
public final class RetryTask implements Runnable {

    public final int kind;
    public final Object callback;
    public final Object ad;
    public final Object task;
    /**
     * Holds the upload attempt number for kind 1, or the load id for kind 0.
     */
    public final int attempt;

    public RetryTask(final EventUploader uploader, final TransportContext context, final int attempt, final Runnable onDone) {
        this.kind = 1;
        this.callback = uploader;
        this.ad = context;
        this.attempt = attempt;
        this.task = onDone;
    }

    public RetryTask(AdCallback callback, Ad ad, String adTypeTraitsAsString, int loadId) {
        this.kind = 0;
        this.callback = callback;
        this.ad = ad;
        // The traits string is kept in the field named task and the load id in attempt, matching
        // the casts in run().
        this.task = adTypeTraitsAsString;
        this.attempt = loadId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.chartboost.sdk.impl.b_2.a((AdCallback) this.callback, (Ad) this.ad, (String) this.task, this.attempt);
                return;
            default:
                final EventUploader uploader = (EventUploader) this.callback;
                final TransportContext context = (TransportContext) this.ad;
                final Runnable onDone = (Runnable) this.task;
                try {
                    final SynchronizationGuard guard = uploader.guard;
                    final EventStore eventStore = uploader.eventStore;
                    // If this critical section throws SynchronizationException, neither the
                    // network check nor the upload runs, and control goes straight to the catch.
                    guard.runCriticalSection(new ActivityAction(eventStore, 4));
                    final NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
                    // Without a connection the upload is rescheduled instead of sent now.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                        uploader.guard.runCriticalSection(new RescheduleAction(attempt, uploader, context));
                    } else {
                        uploader.upload(context, attempt);
                    }
                } catch (final SynchronizationException ex) {
                    // On a guard failure the work is scheduled again with the attempt count raised
                    // by one, so attempt 2 becomes 3.
                    uploader.workScheduler.schedule(context, attempt + 1);
                } finally {
                    // onDone fires on every path. That includes exceptions other than
                    // SynchronizationException, which still propagate after it.
                    onDone.run();
                }
                return;
        }
    }
}
