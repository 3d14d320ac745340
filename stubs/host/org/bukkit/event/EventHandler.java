// Stand-in for org.bukkit.event.EventHandler: marks a listener method that takes one event.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {

    EventPriority priority() default EventPriority.NORMAL;

    /**
     * True skips the handler when the event is a cancelled Cancellable.
     */
    boolean ignoreCancelled() default false;
}
