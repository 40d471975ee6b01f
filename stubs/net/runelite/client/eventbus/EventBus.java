// Stand-in for the game client's API: hands each posted event to the @Subscribe methods that take it.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class EventBus {
    private static final Logger LOG = LoggerFactory.getLogger(EventBus.class);

    private final List<Map.Entry<Object, Method>> subscribers = new CopyOnWriteArrayList<>();

    /** Subscribes the @Subscribe methods of the object's class and its superclasses. */
    public void register(Object object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    // Calls go in registration order; RuneLite's bus also orders them by each
                    // @Subscribe's priority.
                    subscribers.add(Map.entry(object, method));
                }
            }
        }
    }

    public void unregister(Object object) {
        subscribers.removeIf(subscriber -> subscriber.getKey() == object);
    }

    /** A subscriber's exception is logged, not thrown, and the others still get the event. */
    public void post(Object event) {
        for (Map.Entry<Object, Method> subscriber : subscribers) {
            Method method = subscriber.getValue();
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(subscriber.getKey(), event);
                } catch (InvocationTargetException e) {
                    LOG.warn("Uncaught exception in event subscriber {}", method, e.getCause());
                } catch (IllegalAccessException e) {
                    LOG.warn("Cannot call event subscriber {}", method, e);
                }
            }
        }
    }
}
