// Stand-in for org.bukkit.potion.PotionEffectType: the effects the plug-in's configs name, found by
// their name or their older Bukkit name (e.g. INCREASE_DAMAGE for STRENGTH), case-insensitively.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SPEED = register("speed");
    public static final PotionEffectType STRENGTH = register("strength", "INCREASE_DAMAGE");
    public static final PotionEffectType INCREASE_DAMAGE = STRENGTH;
    public static final PotionEffectType LUCK = register("luck");

    private final NamespacedKey key;

    private PotionEffectType(NamespacedKey key) {
        this.key = key;
    }

    private static PotionEffectType register(String key, String... legacyNames) {
        PotionEffectType type = new PotionEffectType(NamespacedKey.minecraft(key));
        BY_NAME.put(key.toUpperCase(Locale.ROOT), type);
        for (String legacyName : legacyNames) {
            BY_NAME.put(legacyName, type);
        }
        return type;
    }

    /**
     * The type of the name (any case), or null.
     */
    public static PotionEffectType getByName(String name) {
        return name == null ? null : BY_NAME.get(name.trim().toUpperCase(Locale.ROOT));
    }

    public NamespacedKey getKey() {
        return key;
    }

    /**
     * The name in capitals, e.g. "STRENGTH".
     */
    public String getName() {
        return key.getKey().toUpperCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + key + "]";
    }
}
