/*
 * Verifies the generated EventBus subscriber index in two ways. The first test works end to end:
 * the default bus, already built by the Application with a single index, delivers a posted
 * ChatMessageEvent to a running ChatActivity once the main looper has been idled. The second test
 * compares each screen's indexed handlers with the @Subscribe methods found by reflection. If the
 * index misses an added, removed or retargeted handler, the test fails and names that class.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import events.ChatMessageEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import li.makemoney.Concepto;
import li.makemoney.activities.ChatActivity;
import li.makemoney.datos.Referido;
import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.OfertasFragment;
import li.makemoney.fragments.RecompensasFragment;
import li.makemoney.fragments.ReferidosFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's subscriber index, installed on the default EventBus by the Application. */
@RunWith(RobolectricTestRunner.class)
public class AppEventBusIndexTest {

    @Test
    public void theDefaultBusFindsAScreensHandlerThroughTheIndex() {
        // The Application built the default bus with one index.
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=1"));
        // The activity is opened with the same id, "bea", that the posted Referido carries, and
        // the test expects the message to land in this chat's list.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("ID_REFERIDO", "bea")).setup().get();
        Referido bea = new Referido(Concepto.NivelReferido.NIVEL1, "bea", "ana", "Bea", "", 0, 0, true);
        EventBus.getDefault().post(new ChatMessageEvent(bea, "hola"));
        // Idling the main looper runs any delivery that was queued for the main thread, so it
        // happens before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.messages.size());
        assertEquals("hola", chat.messages.get(0).getMensaje());
    }

    @Test
    public void eachScreenIsIndexedWithExactlyItsHandlers() throws Exception {
        AppEventBusIndex index = new AppEventBusIndex();
        for (Class<?> screen : new Class<?>[]{OfertasFragment.class, RecompensasFragment.class, ReferidosFragment.class,
                MiCuentaFragment.class, ChatActivity.class}) {
            SubscriberInfo info = index.getSubscriberInfo(screen);
            Set<String> indexed = new TreeSet<>();
            for (SubscriberMethod subscriberMethod : info.getSubscriberMethods()) {
                // SubscriberMethod keeps what EventBus reads in package-private fields.
                Method method = (Method) field(subscriberMethod, "method");
                // Each indexed method has to be declared on the screen itself and not inherited,
                // and its first parameter has to be the event type the index recorded.
                assertEquals(screen, method.getDeclaringClass());
                assertEquals(field(subscriberMethod, "eventType"), method.getParameterTypes()[0]);
                // Both sets use the form "name(EventSimpleName) THREADMODE". Because they are
                // TreeSets, order does not matter and an entry that appears twice counts once.
                indexed.add(method.getName() + "(" + method.getParameterTypes()[0].getSimpleName() + ") " + field(subscriberMethod, "threadMode"));
            }
            Set<String> declared = new TreeSet<>();
            // getDeclaredMethods leaves out inherited methods, which matches the declaring-class
            // check above.
            for (Method method : screen.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null) {
                    declared.add(method.getName() + "(" + method.getParameterTypes()[0].getSimpleName() + ") " + subscribe.threadMode());
                }
            }
            // The screen's class name is the failure message, so a mismatch shows which class
            // differs and the two sorted sets.
            assertEquals(screen.getName(), declared, indexed);
        }
    }

    /**
     * Looks the field up on SubscriberMethod itself and opens it with setAccessible. If a field is
     * renamed, this throws a ReflectiveOperationException and the test fails.
     */
    private static Object field(SubscriberMethod method, String name) throws ReflectiveOperationException {
        Field field = SubscriberMethod.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(method);
    }
}
