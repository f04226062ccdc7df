// Stand-in for Forge's IEventBus: subscribers get each posted event of the type they take.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    /** A class registers its static subscriber methods, any other object its instance ones. */
    void register(Object target);

    /** Calls every subscriber that takes this event's type; returns whether it was cancelled. */
    boolean post(Event event);

    /** Stand-in only: a new, empty bus. */
    static IEventBus create() {
        record Listener(Object target, Method method) {
        }
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                Class<?> type = isClass ? (Class<?>) target : target.getClass();
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)
                            && Modifier.isStatic(method.getModifiers()) == isClass) {
                        method.setAccessible(true);
                        listeners.add(new Listener(isClass ? null : target, method));
                    }
                }
            }

            public boolean post(Event event) {
                for (Listener listener : new ArrayList<>(listeners)) {
                    if (listener.method().getParameterTypes()[0].isInstance(event)) {
                        try {
                            listener.method().invoke(listener.target(), event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
                        }
                    }
                }
                return false;
            }
        };
    }
}
