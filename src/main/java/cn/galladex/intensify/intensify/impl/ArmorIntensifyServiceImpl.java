/*
 * Rebuilds an armor piece's defensive attributes for a new enhancement level. Armor becomes the
 * computed amount, and toughness and knockback resistance come from the SwordEnum when positive.
 * Above EXTRA_ATTR_LEVEL, an enabled type also gains a max-health modifier from getLevelAttr. Each
 * attribute's existing modifiers are removed before adding, so repeated enhancements replace
 * rather than stack.
 */
package cn.galladex.intensify.intensify.impl;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.intensify.IntensifyService;
import cn.galladex.intensify.lib.constants.AttributeCompatEnum;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.LegacyUtil;

import java.math.BigDecimal;

import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 盔甲 强化
 */
public class ArmorIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensifyAttribute(ItemStack itemStack, int level, double amount, SwordEnum swordEnum) {
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(itemStack);
        // Clearing these three first keeps one modifier per attribute across repeated
        // enhancements.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR_TOUGHNESS.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.KNOCKBACK_RESISTANCE.resolve());

        // 添加护甲值
        AttributeModifier genericArmor = LegacyUtil.getAttributeModifier("generic.armor", amount, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        // The armor modifier carries the full computed amount with ADD_NUMBER in the enum's
        // equipment slot.
        itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR.resolve(), genericArmor);
        // 韧性
        if (swordEnum.getArmorToughness() > 0) {
            // Toughness and knockback resistance do not scale with level; zero values add no
            // modifier.
            AttributeModifier genericArmorToughness = LegacyUtil.getAttributeModifier("generic.armor_toughness", swordEnum.getArmorToughness(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR_TOUGHNESS.resolve(), genericArmorToughness);
        }
        // 击退抗性
        if (swordEnum.getKnockbackResistance() > 0) {
            AttributeModifier genericKnockBackResistance = LegacyUtil.getAttributeModifier("generic.knockback_resistance", swordEnum.getKnockbackResistance(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.KNOCKBACK_RESISTANCE.resolve(), genericKnockBackResistance);
        }
        // 大于额外属性等级
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(swordEnum.getTypeStr())) {
            // Max health is cleared only inside this branch, so below the threshold, or with the
            // type disabled, any existing max-health modifier stays on the item.
            itemMeta.removeAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve());
            BigDecimal armor = getLevelAttr(level, swordEnum.getTypeStr());
            AttributeModifier genericMaxHealth = LegacyUtil.getAttributeModifier("generic.max_health", armor.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve(), genericMaxHealth);
        }

        // Writes the edited meta back; the changes do not reach the item before this call.
        itemStack.setItemMeta(itemMeta);
    }

}
