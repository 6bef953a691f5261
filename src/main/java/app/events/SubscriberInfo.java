package app.events;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Describes a subscriber class and its event handler methods for EventBus registration: EventBus's
 * own SubscriberInfo, with the super info typed as this one.
 */
public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {
    Class<?> getSubscriberClass();
    SubscriberMethod[] getSubscriberMethods();
    SubscriberInfo getSuperSubscriberInfo();
}
