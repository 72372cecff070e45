// Stand-in for Forge's event bus: a registered class's static @SubscribeEvent methods receive the posted events.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Set<Class<?>> listeners = new LinkedHashSet<>();

    /** Takes a class; the same class twice registers once. */
    public void register(Object target) {
        listeners.add((Class<?>) target);
    }

    /** Calls each handler whose parameter accepts the event. */
    public void post(Object event) {
        for (Class<?> listener : listeners) {
            for (Method method : listener.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
