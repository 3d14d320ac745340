/*
 * Sets a weapon's attack damage to the computed amount. Its attack speed becomes the enum's speed
 * minus a per-material base from config, plus getLevelAttr once the level passes EXTRA_ATTR_LEVEL
 * for an enabled type. Both attributes are cleared first, so each ends with one modifier.
 */
package cn.galladex.intensify.intensify.impl;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.intensify.IntensifyService;
import cn.galladex.intensify.lib.constants.AttributeCompatEnum;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.LegacyUtil;

import java.math.BigDecimal;

import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 武器 强化
 */
public class WeaponIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensifyAttribute(ItemStack itemStack, int level, double amount, SwordEnum swordEnum) {
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(itemStack);
        // Clearing both attributes first leaves one modifier each after repeated enhancements.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve());
        // 添加攻击值
        AttributeModifier attackDamageModifier = LegacyUtil.getAttributeModifier("generic.attack_damage", amount, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve(), attackDamageModifier);
        // 攻击速度
        BigDecimal baseAttackSpeed = new BigDecimal(BaseConstants.CONFIG.getString("baseAttackSpeed." + swordEnum.getMaterial(), IntensifyConstants.BASE_ATTRIBUTE));
        // 默认攻速
        BigDecimal attackSpeed = BigDecimal.valueOf(swordEnum.getAttackSpeed()).subtract(baseAttackSpeed);
        // Speed so far is the enum speed minus the base from baseAttackSpeed.<material> (default
        // BASE_ATTRIBUTE), e.g. 1.6 and 4.0 give -2.4; non-numeric config text makes the
        // BigDecimal constructor throw NumberFormatException.
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(swordEnum.getTypeStr())) {
            itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve());
            // The level attribute is added to that difference, e.g. -2.4 plus 0.3 gives -2.1.
            attackSpeed = attackSpeed.add(getLevelAttr(level, swordEnum.getTypeStr()));
        }
        // 添加攻速
        AttributeModifier attackSpeedModifier = LegacyUtil.getAttributeModifier("generic.attack_speed", attackSpeed.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        // The speed modifier is added on every call, even below the threshold, with the value
        // worked out above.
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve(), attackSpeedModifier);
        itemStack.setItemMeta(itemMeta);
    }

}
