/*
 * Rebuilds the defensive modifiers of a netherite armor piece for one intensify call. It clears
 * armor, toughness and knockback resistance. It then adds armor equal to the attribute argument, a
 * fixed toughness of 3 and a fixed knockback resistance of 0.1, all ADD_NUMBER on swordEnum's
 * slot. Above IntensifyConstants.EXTRA_ATTR_LEVEL, with the armor type enabled, a max-health
 * modifier sized by getLevelAttr replaces any earlier one. The meta is set back on the item at the
 * end.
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
 * 下界合金甲
 *
 */
public class ArmorNetherIteIntensifyServiceImpl implements IntensifyService {

    /**
     * 类型
     */
    private static final String TYPE = "armor";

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
        // Each attribute this method sets is cleared up front, so repeated calls replace the
        // modifiers rather than accumulate them.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR_TOUGHNESS.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.KNOCKBACK_RESISTANCE.resolve());
        // 强化护甲
        AttributeModifier armor = LegacyUtil.getAttributeModifier("generic.armor", attribute, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR.resolve(), armor);
        // 韧性 不管强化多少级都一个
        AttributeModifier armorToughness = LegacyUtil.getAttributeModifier("generic.armor_toughness", 3D, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR_TOUGHNESS.resolve(), armorToughness);
        // 击退抗性
        AttributeModifier knockBackResistance = LegacyUtil.getAttributeModifier("generic.knockback_resistance", 0.1D, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.KNOCKBACK_RESISTANCE.resolve(), knockBackResistance);

        // Health is touched only in this branch, so at or below the threshold an older health
        // modifier is kept as is.
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(TYPE)) {
            itemMeta.removeAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve());
            // 强化生命
            BigDecimal levelAttr = getLevelAttr(level, TYPE);
            AttributeModifier health = LegacyUtil.getAttributeModifier("generic.max_health", levelAttr.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve(), health);
        }
        // Meta edits apply only once written back.
        item.setItemMeta(itemMeta);
    }

}
