/*
 * Replaces a custom item's attack-damage modifiers with a single ADD_NUMBER modifier equal to the
 * computed amount in the enum's equipment slot, so the level argument plays no part.
 */
package cn.galladex.intensify.intensify.impl;

import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.intensify.IntensifyService;
import cn.galladex.intensify.lib.constants.AttributeCompatEnum;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.LegacyUtil;

import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 自定义 强化
 */
public class CustomIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensifyAttribute(ItemStack itemStack, int level, double amount, SwordEnum swordEnum) {
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(itemStack);
        // Removing first leaves only one damage modifier after repeated enhancements.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve());
        // 添加攻击值
        AttributeModifier attackDamageModifier = LegacyUtil.getAttributeModifier("generic.attack_damage", amount, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve(), attackDamageModifier);
        itemStack.setItemMeta(itemMeta);
    }

}
