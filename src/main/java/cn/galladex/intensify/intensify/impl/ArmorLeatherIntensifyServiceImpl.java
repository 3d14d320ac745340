/*
 * Rebuilds a leather armor piece's modifiers for one intensify call. Its armor modifier is
 * replaced with one equal to the attribute argument. Above IntensifyConstants.EXTRA_ATTR_LEVEL,
 * with the armor type enabled, any max-health modifier is swapped for one sized by getLevelAttr.
 * Unlike the other armor handlers here, no toughness modifier is removed or added.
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
 * 皮甲
 *
 */
public class ArmorLeatherIntensifyServiceImpl implements IntensifyService {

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
        // Clearing the armor attribute first keeps repeat intensifies from piling up one modifier
        // per call.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.ARMOR.resolve());
        // 强化护甲
        AttributeModifier armor = LegacyUtil.getAttributeModifier("generic.armor", attribute, AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
        itemMeta.addAttributeModifier(AttributeCompatEnum.ARMOR.resolve(), armor);

        // Skipping this branch leaves any earlier health modifier on the item, since it is only
        // removed here.
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(TYPE)) {
            itemMeta.removeAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve());
            // 强化生命
            BigDecimal levelAttr = getLevelAttr(level, TYPE);
            AttributeModifier health = LegacyUtil.getAttributeModifier("generic.max_health", levelAttr.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve(), health);
        }
        // The edited meta is written back last so every change above lands on the stack together.
        item.setItemMeta(itemMeta);
    }

}
