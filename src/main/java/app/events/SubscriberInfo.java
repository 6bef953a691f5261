package app.events;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Describes a subscriber class and its event handler methods for EventBus registration.
 */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();
    SubscriberMethod[] getSubscriberMethods();
    SubscriberInfo getSuperSubscriberInfo();
}
