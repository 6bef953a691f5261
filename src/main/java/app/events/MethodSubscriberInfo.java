/*
 * Describes a subscriber class to EventBus from a fixed table of SubscriberEntry rows, so handlers
 * are registered without EventBus scanning the class for annotations. Each row becomes a
 * SubscriberMethod bound by reflection to the class's own onEventoRecibido overload for that event
 * type. A missing overload fails with EventBusException when the methods are requested.
 */
package app.events;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

public final class MethodSubscriberInfo implements SubscriberInfo {
    public final Class subscriberClass;
    public final SubscriberEntry[] subscriberMethods;
    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        // No parent info is chained here; superclasses are handled through shouldCheckSuperclass
        // instead.
        return null;
    }

    @Override
    public boolean shouldCheckSuperclass() {
        // Superclasses are looked up as well; EventBus skips the framework's own (android., androidx.).
        return true;
    }
    public MethodSubscriberInfo(final Class subscriberClass, final SubscriberEntry[] subscriberMethods) {
        this.subscriberClass = subscriberClass;
        this.subscriberMethods = subscriberMethods;
    }
    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        final int length = subscriberMethods.length;
        final SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            final SubscriberEntry entry = subscriberMethods[i];
            methods[i] = createSubscriberMethod("onEventoRecibido", entry.eventType, entry.threadMode, 0, false);
        }
        return methods;
    }
    public SubscriberMethod createSubscriberMethod(final String methodName,
                                                    final Class eventType,
                                                    final ThreadMode threadMode,
                                                    final int priority,
                                                    final boolean sticky) {
        try {
            // getDeclaredMethod finds only methods declared on this exact class, of any
            // visibility, taking a single parameter of exactly eventType.
            final Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        }catch (NoSuchMethodException e) {
            throw new EventBusException(new StringBuilder("Could not find subscriber method in ")
                    .append(subscriberClass)
                    .append(". Maybe a missing ProGuard rule?").toString(), e);
        }
    }
}
