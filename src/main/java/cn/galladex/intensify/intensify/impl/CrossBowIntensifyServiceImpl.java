/*
 * Applies a crossbow's enhancement by setting its piercing enchantment to the level, capped at 10.
 * Above EXTRA_ATTR_LEVEL, an enabled type also gets a scalar movement-speed modifier from
 * getLevelAttr.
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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 弩 强化
 */
public class CrossBowIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensifyAttribute(ItemStack itemStack, int level, double amount, SwordEnum swordEnum) {
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(itemStack);
        // Movement speed is cleared on every call, so the bonus vanishes if a later level is at or
        // below the threshold.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.MOVEMENT_SPEED.resolve());
        itemMeta.removeEnchant(Enchantment.PIERCING);
        // The true flag permits levels past the enchantment's usual maximum; e.g. level 12 gives
        // piercing 10.
        itemMeta.addEnchant(Enchantment.PIERCING, level < 11 ? level : 10, true);
        // 大于额外属性等级
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(swordEnum.getTypeStr())) {
            BigDecimal movementSpeed = getLevelAttr(level, swordEnum.getTypeStr());
            // ADD_SCALAR makes the value a fraction of base speed, e.g. 0.05 adds five percent.
            AttributeModifier genericMovementSpeed = LegacyUtil.getAttributeModifier("generic.movement_speed", movementSpeed.doubleValue(), AttributeModifier.Operation.ADD_SCALAR, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.MOVEMENT_SPEED.resolve(), genericMovementSpeed);
        }
        itemStack.setItemMeta(itemMeta);
    }

}
