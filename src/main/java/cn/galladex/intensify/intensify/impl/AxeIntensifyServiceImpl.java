/*
 * Sets an axe's attack damage and attack speed modifiers for one intensify call. Damage equals the
 * attribute argument. Speed is always written, starting from the configured axeAttackSpeed. Above
 * IntensifyConstants.EXTRA_ATTR_LEVEL, with the axe type enabled, it also includes the value
 * getLevelAttr returns. Both modifiers use ADD_NUMBER on swordEnum's slot, and the meta is set
 * back last.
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
 * 斧头强化
 *
 */
public class AxeIntensifyServiceImpl implements IntensifyService {

    /**
     * 类型
     */
    private static final String TYPE = "axe";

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
        // Both attributes are cleared before re-adding so repeated intensifies replace rather than
        // stack.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve());
        // 强化攻击
        AttributeModifier axeModifier = LegacyUtil.getAttributeModifier("generic.attack_damage", attribute, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_DAMAGE.resolve(), axeModifier);
        // 强化攻击速度
        BigDecimal axeAttackSpeed = new BigDecimal(BaseConstants.CONFIG.getString("axeAttackSpeed", "-3.0"));
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(TYPE)) {
            axeAttackSpeed = axeAttackSpeed.add(getLevelAttr(level, TYPE));
        }
        AttributeModifier speedModifier = LegacyUtil.getAttributeModifier("generic.attack_speed", axeAttackSpeed.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ATTACK_SPEED.resolve(), speedModifier);
        // The meta is written back only after both modifiers are in place.
        item.setItemMeta(itemMeta);
    }

}
