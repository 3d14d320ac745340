// Stand-in for org.bukkit.enchantments.Enchantment: the enchantments the plug-in and its library use,
// found by key.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Enchantment {

    /**
     * Holds only four keys, so getByKey gives null for any other enchantment, such as sharpness,
     * unlike Bukkit, which knows every vanilla enchantment.
     */
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    public static final Enchantment SILK_TOUCH = register("silk_touch", 1);
    public static final Enchantment PIERCING = register("piercing", 4);

    static {
        register("power", 5);
        register("unbreaking", 3);
    }

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(NamespacedKey key, int maxLevel) {
        this.key = key;
        this.maxLevel = maxLevel;
    }

    private static Enchantment register(String key, int maxLevel) {
        Enchantment enchantment = new Enchantment(NamespacedKey.minecraft(key), maxLevel);
        BY_KEY.put(enchantment.key, enchantment);
        return enchantment;
    }

    /**
     * The enchantment with the key, or null.
     */
    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : BY_KEY.get(key);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getStartLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + "]";
    }
}
