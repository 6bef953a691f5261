package app.events;

/**
 * Returns the SubscriberInfo for a subscriber class: EventBus's own SubscriberInfoIndex, so an index
 * of this type is installed with EventBus.builder().addIndex.
 */
public interface SubscriberInfoIndex extends org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
