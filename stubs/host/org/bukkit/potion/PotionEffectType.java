// Stand-in for org.bukkit.potion.PotionEffectType: the effects the plug-in's configs name, found by
// their name, case-insensitively.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType LUCK = register("luck");

    private final NamespacedKey key;

    private PotionEffectType(NamespacedKey key) {
        this.key = key;
    }

    private static PotionEffectType register(String key) {
        PotionEffectType type = new PotionEffectType(NamespacedKey.minecraft(key));
        BY_NAME.put(key.toUpperCase(Locale.ROOT), type);
        return type;
    }

    /**
     * The type of the name (any case), or null.
     */
    public static PotionEffectType getByName(String name) {
        // Null gives null here, where Bukkit throws.
        return name == null ? null : BY_NAME.get(name.trim().toUpperCase(Locale.ROOT));
    }

    /**
     * The name in capitals, e.g. "LUCK".
     */
    public String getName() {
        return key.getKey().toUpperCase(Locale.ROOT);
    }
}
