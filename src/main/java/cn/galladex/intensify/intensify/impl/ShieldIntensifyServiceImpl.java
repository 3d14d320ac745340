/*
 * Applies a shield's enhancement as a durability enchantment equal to the level, capped at 10.
 * Above EXTRA_ATTR_LEVEL, an enabled type also gets a flat max-health modifier from getLevelAttr.
 */
package cn.galladex.intensify.intensify.impl;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.intensify.IntensifyService;
import cn.galladex.intensify.lib.constants.AttributeCompatEnum;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.LegacyUtil;
import cn.galladex.intensify.lib.util.XSeriesUtil;

import java.math.BigDecimal;

import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 盾牌 强化
 */
public class ShieldIntensifyServiceImpl implements IntensifyService {

    @Override
    public void intensifyAttribute(ItemStack itemStack, int level, double amount, SwordEnum swordEnum) {
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(itemStack);
        // Max health is cleared on every call, so the bonus disappears if a later level falls to
        // or below the threshold.
        itemMeta.removeAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve());
        itemMeta.removeEnchant(XSeriesUtil.getDurability());
        // e.g. level 12 gives durability 10; the true flag permits levels beyond the enchantment's
        // normal maximum.
        itemMeta.addEnchant(XSeriesUtil.getDurability(), level < 11 ? level : 10, true);
        // 大于额外属性等级
        if (level > IntensifyConstants.EXTRA_ATTR_LEVEL && isEnable(swordEnum.getTypeStr())) {
            BigDecimal armor = getLevelAttr(level, swordEnum.getTypeStr());
            AttributeModifier genericMaxHealth = LegacyUtil.getAttributeModifier("generic.max_health", armor.doubleValue(), AttributeModifier.Operation.ADD_NUMBER, swordEnum.getEquipmentSlot());
            itemMeta.addAttributeModifier(AttributeCompatEnum.MAX_HEALTH.resolve(), genericMaxHealth);
        }
        itemStack.setItemMeta(itemMeta);
    }

}
