// Stand-in for org.bukkit.plugin.PluginManager: keeps the plug-ins, enables and disables them, and
// delivers events to the @EventHandler methods of registered listeners, in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import server.ServerLog;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<RegisteredHandler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Host-only: made by the Server.
     */
    public PluginManager() {
    }

    /**
     * Host-only: makes a loaded plug-in known to the server (not yet enabled).
     */
    public synchronized void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_'));
    }

    public synchronized Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * Enables the plug-in; when onEnable throws, the error is printed and the plug-in is disabled.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        ServerLog.log("[console] [" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            e.printStackTrace();
            ServerLog.log("[console] Error occurred while enabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)");
            disablePlugin(plugin);
        }
    }

    /**
     * Disables the plug-in and drops its listeners.
     */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            ServerLog.log("[console] [" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable e) {
                e.printStackTrace();
                ServerLog.log("[console] Error occurred while disabling " + plugin.getDescription().getFullName());
            }
        }
        // Only the listeners are dropped here; Bukkit's disablePlugin also cancels the plug-in's
        // scheduled tasks and unregisters its services and plug-in channels.
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    /**
     * Disables every plug-in, the last enabled first.
     */
    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    /**
     * Registers every @EventHandler method of the listener that takes one event. As on a real
     * server, the event class must have a static getHandlerList method.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        Collections.addAll(methods, listener.getClass().getMethods());
        Collections.addAll(methods, listener.getClass().getDeclaredMethods());
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                ServerLog.log("[console] " + plugin.getDescription().getFullName() + " attempted to register an invalid"
                        + " EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            Class<? extends Event> eventClass = parameters[0].asSubclass(Event.class);
            checkHandlerList(eventClass);
            method.setAccessible(true);
            handlers.add(new RegisteredHandler(plugin, listener, method, eventClass, annotation));
        }
    }

    private static void checkHandlerList(Class<? extends Event> eventClass) {
        for (Class<?> type = eventClass; type != null && type != Event.class; type = type.getSuperclass()) {
            try {
                type.getDeclaredMethod("getHandlerList");
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        // Bukkit throws IllegalPluginAccessException for a missing handler list, not
        // IllegalStateException.
        throw new IllegalStateException("Unable to find handler list for event " + eventClass.getName()
                + ". Static getHandlerList method required!");
    }

    /**
     * Calls each handler whose parameter type takes the event, by priority; a handler with
     * ignoreCancelled skips a cancelled event. A handler's exception is printed and the others still run.
     */
    public void callEvent(Event event) {
        List<RegisteredHandler> matching = new ArrayList<>();
        for (RegisteredHandler handler : handlers) {
            // Handlers are matched by assignability, so a handler for a superclass event also
            // receives every subclass event; in Bukkit a handler sees only the events that use the
            // handler list of its declared event class, so a subclass with its own getHandlerList
            // does not reach it.
            if (handler.eventClass.isAssignableFrom(event.getClass())) {
                matching.add(handler);
            }
        }
        matching.sort(Comparator.comparing(handler -> handler.annotation.priority()));
        for (RegisteredHandler handler : matching) {
            if (!handler.plugin.isEnabled()) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
                ServerLog.log("[console] Could not pass event " + event.getEventName() + " to " + handler.plugin.getName());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                ServerLog.log("[console] Could not pass event " + event.getEventName() + " to " + handler.plugin.getName());
            }
        }
    }

    /**
     * One registered @EventHandler method.
     */
    private static final class RegisteredHandler {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final Class<? extends Event> eventClass;
        private final EventHandler annotation;

        private RegisteredHandler(Plugin plugin, Listener listener, Method method, Class<? extends Event> eventClass,
                                  EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventClass = eventClass;
            this.annotation = annotation;
        }
    }
}
