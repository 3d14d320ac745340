// Stands in for the shaded library's helpers for API members that differ between server versions.
package cn.galladex.intensify.lib.util;

import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffectType;

public class LegacyUtil {

    /**
     * A modifier with a fresh random UUID.
     */
    public static AttributeModifier getAttributeModifier(String name, double amount, AttributeModifier.Operation operation, EquipmentSlot slot) {
        return new AttributeModifier(UUID.randomUUID(), name, amount, operation, slot);
    }

    public static PotionEffectType getPotionEffectTypeByName(String name) {
        return PotionEffectType.getByName(name);
    }

    /**
     * The coloured dust particle: DUST on newer servers, REDSTONE on older ones.
     */
    public static Particle getRedStone() {
        try {
            return Particle.valueOf("DUST");
        } catch (IllegalArgumentException e) {
            return Particle.valueOf("REDSTONE");
        }
    }
}
