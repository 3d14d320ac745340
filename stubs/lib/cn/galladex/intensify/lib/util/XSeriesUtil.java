// Stands in for the shaded library's lookup of enchantments whose names changed between versions.
package cn.galladex.intensify.lib.util;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public class XSeriesUtil {

    /**
     * Power (ARROW_DAMAGE on older servers).
     */
    public static Enchantment getArrowDamage() {
        return Enchantment.getByKey(NamespacedKey.minecraft("power"));
    }

    /**
     * Unbreaking (DURABILITY on older servers).
     */
    public static Enchantment getDurability() {
        return Enchantment.getByKey(NamespacedKey.minecraft("unbreaking"));
    }
}
