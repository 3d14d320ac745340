/*
 * Strengthens a leather armor piece by rewriting its item meta: unless intensifyLore returns true,
 * it replaces the armor modifier with a flat one bound to the enum's equipment slot, with no
 * toughness, and past level 10 adds max health if extra.armor allows.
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
 * 皮革盔甲强化
 *
 */
public class LeatherArmorIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensify(ItemMeta itemMeta, int lv, double damageAndArmor, SwordEnum swordEnum) {
        // 旧强化方案处理 && 独立强化处理
        if (this.intensifyLore(swordEnum.getTypeStr(), itemMeta, lv)) {
            // Returning here leaves every attribute modifier on the meta unchanged.
            return;
        }
        // 属性强化
        itemMeta.removeAttributeModifier(Attribute.GENERIC_ARMOR);
        AttributeModifier attributeModifier1 = new AttributeModifier(UUID.randomUUID(), "generic.armor", damageAndArmor,
                AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(Attribute.GENERIC_ARMOR, attributeModifier1);

        if (lv > 10 && ConfigUtil.CONFIG.getBoolean("extra.armor", true)) {
            itemMeta.removeAttributeModifier(Attribute.GENERIC_MAX_HEALTH);
            // The health bonus grows by one per level above 10: level 12 gives +2, level 11 gives
            // +1.
            AttributeModifier attributeModifierHealth = new AttributeModifier(UUID.randomUUID(), "generic.max_health", lv - 10,
                    AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(Attribute.GENERIC_MAX_HEALTH, attributeModifierHealth);
        }
    }

}
