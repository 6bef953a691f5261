package li.makemoney;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.events.AppEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The Application. activa is true while an activity of the app is started (in front), which tells
 * the push service to apply a message at once instead of queueing it. The default EventBus is
 * built with the app's subscriber index.
 */
public class Aplicacion extends Application implements Application.ActivityLifecycleCallbacks {
    public static boolean activa;
    private int actividadesIniciadas;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        try {
            EventBus.builder().addIndex(new AppEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus can be installed once per process, and it already was (a process
            // that creates the Application again, as the tests do).
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        actividadesIniciadas++;
        activa = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        actividadesIniciadas--;
        activa = actividadesIniciadas > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
