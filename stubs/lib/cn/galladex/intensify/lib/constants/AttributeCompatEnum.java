// Stands in for the shaded library's attribute lookup across server versions.
package cn.galladex.intensify.lib.constants;

import cn.galladex.intensify.lib.util.LegacyUtil;

import java.util.Locale;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The attributes the plug-in changes. Older servers name them GENERIC_x, newer ones x.
 */
public enum AttributeCompatEnum {
    ARMOR,
    ARMOR_TOUGHNESS,
    ATTACK_DAMAGE,
    ATTACK_SPEED,
    KNOCKBACK_RESISTANCE,
    MAX_HEALTH,
    MOVEMENT_SPEED;

    private Attribute attribute;

    /**
     * The server's attribute, trying the legacy name first.
     */
    public Attribute resolve() {
        if (attribute == null) {
            try {
                attribute = Attribute.valueOf("GENERIC_" + name());
            } catch (IllegalArgumentException e) {
                attribute = Attribute.valueOf(name());
            }
        }
        return attribute;
    }

    /**
     * Matches a name written in attr.yml: the constant's name or the legacy one ("GENERIC_ARMOR",
     * "generic.armor"), ignoring case; null when none matches.
     */
    public static AttributeCompatEnum getByName(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim().replace('.', '_').toUpperCase(Locale.ROOT);
        for (AttributeCompatEnum value : values()) {
            if (value.name().equals(key) || ("GENERIC_" + value.name()).equals(key)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Replaces each named attribute's modifiers with one modifier of the given value on its slot.
     */
    public static void setAttributeModifier(Map<EquipmentSlot, Map<String, Double>> slotAttrMap, ItemStack item) {
        apply(slotAttrMap, item, true);
    }

    /**
     * Adds one more modifier per named attribute, keeping those already there.
     */
    public static void addAttributeModifier(Map<EquipmentSlot, Map<String, Double>> slotAttrMap, ItemStack item) {
        apply(slotAttrMap, item, false);
    }

    private static void apply(Map<EquipmentSlot, Map<String, Double>> slotAttrMap, ItemStack item, boolean replace) {
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null) {
            return;
        }
        for (Map.Entry<EquipmentSlot, Map<String, Double>> slotEntry : slotAttrMap.entrySet()) {
            for (Map.Entry<String, Double> attrEntry : slotEntry.getValue().entrySet()) {
                AttributeCompatEnum compat = getByName(attrEntry.getKey());
                // Names that are no attribute are skipped.
                if (compat == null) {
                    continue;
                }
                Attribute attr = compat.resolve();
                if (replace) {
                    itemMeta.removeAttributeModifier(attr);
                }
                AttributeModifier modifier = LegacyUtil.getAttributeModifier("generic." + compat.name().toLowerCase(Locale.ROOT),
                        attrEntry.getValue(), AttributeModifier.Operation.ADD_NUMBER, slotEntry.getKey());
                itemMeta.addAttributeModifier(attr, modifier);
            }
        }
        item.setItemMeta(itemMeta);
    }
}
