// Stands in for the shaded library's listener marker: InitApi.initListener registers every class
// carrying it.
package cn.galladex.intensify.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Listener class for InitApi.initListener to instantiate and register.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HandyListener {
}
