package cn.galladex.intensify.util;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyCardEnum;
import cn.galladex.intensify.lib.util.ItemStackUtil;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 强化道具工具类: builds the cokes and recognises the plug-in's items by comparing them with a
 * freshly built one (amount aside).
 *
 */
public class IntensifyItemUtil {

    /**
     * 创建 焦炭
     *
     * @param cokesTypeEnum 焦炭类型
     * @return 焦炭
     */
    public static ItemStack getCokes(CokesTypeEnum cokesTypeEnum) {
        // Built from the language keys "<type>.name/lore/custom-model-data", as getRyanCokes
        // builds normal cokes.
        String name = ConfigUtil.LANG_CONFIG.getString(cokesTypeEnum.getType() + ".name");
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList(cokesTypeEnum.getType() + ".lore");
        int customModelData = ConfigUtil.LANG_CONFIG.getInt(cokesTypeEnum.getType() + ".custom-model-data");
        // The cokes are always coal, and the tests look for Material.COAL to see whether any were
        // given.
        return ItemStackUtil.getItemStack(Material.COAL.name(), name, loreList, true, customModelData);
    }

    /**
     * 获取焦炭类型
     *
     * @param item 物品
     * @return 焦炭类型, null 表示不是焦炭
     */
    public static CokesTypeEnum getCokesType(ItemStack item) {
        for (CokesTypeEnum cokesTypeEnum : CokesTypeEnum.values()) {
            // Each candidate is built anew from the language file, so recognition follows the
            // current name, lore and model data. The first matching type wins.
            if (ItemStackUtil.isSimilar(getCokes(cokesTypeEnum), item)) {
                return cokesTypeEnum;
            }
        }
        return null;
    }

    /**
     * 是否为强化卡
     *
     * @param item        物品
     * @param probability 成功概率
     * @param level       强化等级
     * @return true 是
     */
    public static boolean isIntensifyCard(ItemStack item, Integer probability, Integer level) {
        for (IntensifyCardEnum intensifyCardEnum : IntensifyCardEnum.values()) {
            // Rebuilds the card's name, e.g. level 3 gives "&5+3 " plus the card name. The
            // probability and level must equal those the card was made with, or it is not
            // recognised.
            String name = "&5+" + level + " " + intensifyCardEnum.getName();
            if (ItemStackUtil.isSimilar(IntensifyUtil.getIntensifyCard(name, probability, level), item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为秘药
     *
     * @param item 物品
     * @return true 是
     */
    public static boolean isSecretMedicines(ItemStack item) {
        return ItemStackUtil.isSimilar(IntensifyUtil.getSecretMedicines(), item);
    }

    /**
     * 扣除一张保护券
     *
     * @param player 玩家
     * @return true 扣除成功
     */
    public static boolean removeProtectionCard(Player player) {
        return removeOne(player, IntensifyUtil.getProtectionCard());
    }

    /**
     * 扣除一个保护符
     *
     * @param player 玩家
     * @return true 扣除成功
     */
    public static boolean removeProtectionAmulet(Player player) {
        return removeOne(player, IntensifyUtil.getProtectionAmulet());
    }

    /**
     * Takes one of the given item from an online player's inventory; false when there is none.
     */
    private static boolean removeOne(Player player, ItemStack itemStack) {
        // A null or offline player takes nothing and reports false.
        if (player == null || !player.isOnline()) {
            return false;
        }
        for (ItemStack content : player.getInventory().getContents()) {
            if (ItemStackUtil.isSimilar(itemStack, content)) {
                // Takes exactly one unit from the first matching stack and stops, even when more
                // matching stacks exist.
                content.setAmount(content.getAmount() - 1);
                return true;
            }
        }
        return false;
    }
}
