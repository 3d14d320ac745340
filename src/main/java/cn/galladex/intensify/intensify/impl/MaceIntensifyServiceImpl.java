/*
 * Sets a mace's attack damage and attack speed modifiers for one intensify call. Damage equals the
 * attribute argument. Speed always starts from the configured maceAttackSpeed, and above
 * IntensifyConstants.EXTRA_ATTR_LEVEL, with the mace type enabled, the value getLevelAttr returns
 * is added. Both modifiers are ADD_NUMBER on swordEnum's slot and are applied by setting the meta
 * back at the end.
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
 * 锤强化
 *
 */
public class MaceIntensifyServiceImpl implements IntensifyService {

    /**
     * 类型
     */
    private static final String TYPE = "mace";

    /**
     * 强化属性
     *
     * @param item       道具
     * @param level      强化等级
     * @param attribute  强化属性
     * @param swordEnum  强化品质
     */
    @Override
    public void intensifyAttribute(ItemStack item, int level, double attribute, SwordEnum swordEnum) {
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(item);
        // Clearing both attributes first makes each call replace, not stack, the mace's modifiers.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve());
        // 强化攻击
        AttributeModifier maceModifier = LegacyUtil.getAttributeModifier("generic.attack_damage", attribute, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve(), maceModifier);
        // 强化攻击速度
        BigDecimal maceAttackSpeed = new BigDecimal(BaseConstants.CONFIG.getString("maceAttackSpeed", "-3.4"));
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(TYPE)) {
            itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve());
            maceAttackSpeed = maceAttackSpeed.add(getLevelAttr(level, TYPE));
        }
        // The speed modifier is added whether or not the level bonus applied, so the mace always
        // carries its base speed.
        AttributeModifier speedModifier = LegacyUtil.getAttributeModifier("generic.attack_speed", maceAttackSpeed.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve(), speedModifier);
        item.setItemMeta(itemMeta);
    }

}
