// Stands in for the shaded library's map helpers.
package cn.galladex.intensify.lib.core;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    /**
     * A mutable map holding one entry.
     */
    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * A HashMap sized to hold the expected number of entries without resizing.
     */
    public static <K, V> Map<K, V> newHashMapWithExpectedSize(int expectedSize) {
        return new HashMap<>((int) (expectedSize / 0.75F) + 1);
    }
}
