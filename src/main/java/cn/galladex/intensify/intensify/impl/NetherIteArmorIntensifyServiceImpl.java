/*
 * Strengthens a netherite armor piece by rewriting its item meta: unless intensifyLore returns
 * true, it replaces armor, toughness and knockback resistance modifiers with flat ones bound to
 * the enum's equipment slot, and past level 10 adds max health if extra.armor allows.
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
 * 下界合金强化
 *
 */
public class NetherIteArmorIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensify(ItemMeta itemMeta, int lv, double damageAndArmor, SwordEnum swordEnum) {
        // 旧强化方案处理 && 独立强化处理
        if (this.intensifyLore(swordEnum.getTypeStr(), itemMeta, lv)) {
            return;
        }
        // 属性强化
        itemMeta.removeAttributeModifier(Attribute.GENERIC_ARMOR);
        itemMeta.removeAttributeModifier(Attribute.GENERIC_ARMOR_TOUGHNESS);
        // All three attributes are cleared before any is added, so calling this again on the same
        // item leaves one modifier each instead of stacking.
        itemMeta.removeAttributeModifier(Attribute.GENERIC_KNOCKBACK_RESISTANCE);
        AttributeModifier attributeModifier1 = new AttributeModifier(UUID.randomUUID(), "generic.armor", damageAndArmor,
                AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(Attribute.GENERIC_ARMOR, attributeModifier1);
        // Toughness is a fixed 3 here, one more than the diamond variant, whatever the level.
        AttributeModifier armorToughness = new AttributeModifier(UUID.randomUUID(), "generic.armor_toughness", 3, AttributeModifier.Operation.ADD_NUMBER,
                swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(Attribute.GENERIC_ARMOR_TOUGHNESS, armorToughness);
        // 下界合金盔甲加成10%抗性
        AttributeModifier knockbackResistance = new AttributeModifier(UUID.randomUUID(), "generic.knockback_resistance", 0.1, AttributeModifier.Operation.ADD_NUMBER,
                swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(Attribute.GENERIC_KNOCKBACK_RESISTANCE, knockbackResistance);

        // With a missing extra.armor key the bonus still applies; at level 10 or below any health
        // modifier already on the meta is kept.
        if (lv > 10 && ConfigUtil.CONFIG.getBoolean("extra.armor", true)) {
            itemMeta.removeAttributeModifier(Attribute.GENERIC_MAX_HEALTH);
            AttributeModifier attributeModifierHealth = new AttributeModifier(UUID.randomUUID(), "generic.max_health", lv - 10,
                    AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(Attribute.GENERIC_MAX_HEALTH, attributeModifierHealth);
        }
    }

}
