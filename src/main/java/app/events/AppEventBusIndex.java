/*
 * Builds a fixed lookup table once, in the static initializer, mapping each listed subscriber
 * class to its handler info, and answers lookups from that table. The static block registers five
 * classes through putIndex, which keys each entry by the class the info itself reports.
 * getSubscriberInfo reads the same map. Nothing writes to the map after class initialization.
 */
package app.events;

import events.ChatPendientesEvent;
import events.NewReferralEvent;
import events.PointsEvent;
import events.ChatMessageEvent;
import events.RefreshEvent;

import java.util.HashMap;
import java.util.Map;

import li.makemoney.activities.ChatActivity;
import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.OfertasFragment;
import li.makemoney.fragments.RecompensasFragment;
import li.makemoney.fragments.ReferidosFragment;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's subscriber index: every subscriber class with the event type and ThreadMode of each of
 * its onEventoRecibido handlers, so EventBus finds them without reflection.
 */
public final class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a subclass of a listed class is a different key and
     * has no entry here.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        putIndex(new MethodSubscriberInfo(OfertasFragment.class, new SubscriberEntry[]{
                new SubscriberEntry(NewReferralEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(PointsEvent.class, ThreadMode.MAIN)}));
        putIndex(new MethodSubscriberInfo(RecompensasFragment.class, new SubscriberEntry[]{
                new SubscriberEntry(NewReferralEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(PointsEvent.class, ThreadMode.MAIN)}));
        // ReferidosFragment is the only subscriber with four event types, and the only fragment
        // that handles both chat events.
        putIndex(new MethodSubscriberInfo(ReferidosFragment.class, new SubscriberEntry[]{
                new SubscriberEntry(PointsEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(NewReferralEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(ChatPendientesEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(ChatMessageEvent.class, ThreadMode.MAIN)}));
        putIndex(new MethodSubscriberInfo(MiCuentaFragment.class, new SubscriberEntry[]{
                new SubscriberEntry(NewReferralEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(PointsEvent.class, ThreadMode.MAIN),
                new SubscriberEntry(RefreshEvent.class, ThreadMode.MAIN)}));
        putIndex(new MethodSubscriberInfo(ChatActivity.class, new SubscriberEntry[]{
                new SubscriberEntry(ChatMessageEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * The key comes from the info object, not a separate argument. A second putIndex for the same
     * class replaces the first entry instead of merging handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that the static block does not register gets null, because HashMap.get returns
        // null for an absent key.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
