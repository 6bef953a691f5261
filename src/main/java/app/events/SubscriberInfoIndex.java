package app.events;

/**
 * Returns the SubscriberInfo for a subscriber class.
 */
public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
