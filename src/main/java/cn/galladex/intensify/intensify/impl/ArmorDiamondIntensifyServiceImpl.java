/*
 * Rebuilds the armor-side modifiers of a toughness-bearing armor piece for one intensify call. It
 * clears armor and toughness on the item's meta, adds armor equal to the attribute argument and a
 * flat toughness of 2, and adds a max-health bonus from getLevelAttr when level exceeds
 * IntensifyConstants.EXTRA_ATTR_LEVEL and the armor type is enabled. Every modifier uses
 * ADD_NUMBER on the slot swordEnum gives, and the meta is written back last.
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
 * 钻石、金、铁、锁甲 等有韧性的盔甲
 *
 */
public class ArmorDiamondIntensifyServiceImpl implements IntensifyService {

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
        // Bukkit's removeAttributeModifier drops every modifier of that attribute, so clearing
        // before adding makes a repeated intensify replace the old values instead of stacking
        // another modifier.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR.resolve());
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR_TOUGHNESS.resolve());
        // 强化护甲
        AttributeModifier armor = LegacyUtil.getAttributeModifier("generic.armor", attribute, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR.resolve(), armor);
        // 韧性 不管强化多少级都一个
        AttributeModifier armorToughness = LegacyUtil.getAttributeModifier("generic.armor_toughness", 2D, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR_TOUGHNESS.resolve(), armorToughness);

        // At or below the threshold, or with the type disabled, any max-health modifier already on
        // the item stays, because the removal only runs inside this branch.
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(TYPE)) {
            itemMeta.removeAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve());
            // 强化生命
            BigDecimal levelAttr = getLevelAttr(level, TYPE);
            AttributeModifier health = LegacyUtil.getAttributeModifier("generic.max_health", levelAttr.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve(), health);
        }
        // Changes to the meta reach the stack only when set back here, so this must follow every
        // add and remove.
        item.setItemMeta(itemMeta);
    }

}
