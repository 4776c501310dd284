// Stand-in for the Bukkit/Spigot API (stubs/): registers listeners and calls events on their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

    /** One @EventHandler method of one registered listener. */
    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> eventType;
        final boolean ignoreCancelled;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.ignoreCancelled = annotation.ignoreCancelled();
        }
    }

    private final Map<EventPriority, List<Handler>> handlers = new EnumMap<EventPriority, List<Handler>>(EventPriority.class);

    public PluginManager() {
        for (EventPriority priority : EventPriority.values()) {
            handlers.put(priority, new ArrayList<Handler>());
        }
    }

    /**
     * Registers every method annotated @EventHandler on the listener's class and its superclasses
     * (an overriding method counts once). Each must take exactly one Event parameter, otherwise an
     * IllegalArgumentException is thrown. Methods of one class are registered in name order.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (listener == null || plugin == null) {
            throw new IllegalArgumentException("Listener and plugin cannot be null");
        }
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Method[] methods = c.getDeclaredMethods();
            Arrays.sort(methods, new Comparator<Method>() {
                public int compare(Method a, Method b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            for (Method method : methods) {
                if (method.isBridge() || method.isSynthetic() || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                if (!seen.add(signature)) {
                    continue;
                }
                EventHandler annotation = method.getAnnotation(EventHandler.class);
                if (annotation == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException(plugin.getName() + " registered an invalid @EventHandler "
                            + c.getName() + "." + method.getName() + ": it must take exactly one Event");
                }
                method.setAccessible(true);
                handlers.get(annotation.priority()).add(new Handler(plugin, listener, method, annotation));
            }
        }
    }

    /**
     * Calls every handler whose parameter type accepts the event, LOWEST to MONITOR and in
     * registration order within a priority. Handlers with ignoreCancelled are skipped once the
     * event is cancelled. A handler's exception is rethrown (a checked one wrapped in a
     * RuntimeException), so the remaining handlers do not run.
     */
    public void callEvent(Event event) {
        if (event == null) {
            throw new IllegalArgumentException("Event cannot be null");
        }
        for (EventPriority priority : EventPriority.values()) {
            List<Handler> snapshot = new ArrayList<Handler>(handlers.get(priority));
            for (Handler handler : snapshot) {
                if (!handler.eventType.isInstance(event)) {
                    continue;
                }
                if (handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                    continue;
                }
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException("Could not pass event " + event.getEventName() + " to "
                            + handler.plugin.getName(), cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
