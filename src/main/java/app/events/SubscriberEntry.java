/*
 * Pairs an event type with the thread mode its handler runs on, one row of a subscriber table.
 */
package app.events;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberEntry {
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public SubscriberEntry(final Class eventType, final ThreadMode threadMode) {
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
