/*
 * Strengthens a diamond armor piece by rewriting its item meta: unless intensifyLore returns true,
 * it swaps in flat armor and toughness modifiers bound to the enum's equipment slot, and past
 * level 10 adds max health.
 */
package cn.galladex.intensify.intensify.impl;

import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.intensify.IntensifyService;
import cn.galladex.intensify.util.ConfigUtil;

import java.util.UUID;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 钻石盔甲强化
 *
 */
public class DiamondArmorIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensify(ItemMeta itemMeta, int lv, double damageAndArmor, SwordEnum swordEnum) {
        // 旧强化方案处理 && 独立强化处理
        if (this.intensifyLore(swordEnum.getTypeStr(), itemMeta, lv)) {
            return;
        }
        // 属性强化
        itemMeta.removeAttributeModifier(Attribute.GENERIC_ARMOR);
        itemMeta.removeAttributeModifier(Attribute.GENERIC_ARMOR_TOUGHNESS);
        AttributeModifier attributeModifier1 = new AttributeModifier(UUID.randomUUID(), "generic.armor", damageAndArmor,
                AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(Attribute.GENERIC_ARMOR, attributeModifier1);
        // Toughness is a fixed 2 at any level; only the armor value comes from the caller.
        AttributeModifier armorToughness = new AttributeModifier(UUID.randomUUID(), "generic.armor_toughness", 2, AttributeModifier.Operation.ADD_NUMBER,
                swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(Attribute.GENERIC_ARMOR_TOUGHNESS, armorToughness);
        // A missing extra.armor key counts as enabled.
        if (lv > 10 && ConfigUtil.CONFIG.getBoolean("extra.armor", true)) {
            itemMeta.removeAttributeModifier(Attribute.GENERIC_MAX_HEALTH);
            // Bonus health is lv minus 10, so level 15 gives +5.
            AttributeModifier attributeModifierHealth = new AttributeModifier(UUID.randomUUID(), "generic.max_health", lv - 10,
                    AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(Attribute.GENERIC_MAX_HEALTH, attributeModifierHealth);
        }
    }

}
