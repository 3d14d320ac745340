// Stands in for the shaded library's collection helpers.
package cn.galladex.intensify.lib.core;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class CollUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * True when the collection holds the value; false for a null collection.
     */
    public static boolean contains(Collection<String> collection, String value) {
        return collection != null && collection.contains(value);
    }
}
