/*
 * Gives a chance of dropping a Ryan coke when a player breaks a block, then tells the player. A
 * break that is not cancelled and still drops items is rolled against a lottery chosen by the
 * block's material in IntensifyConstants. Only an index-0 roll goes on, and a main-hand item with
 * Silk Touch stops the drop.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.core.MapUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.LotteryUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;

import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 方块掉落物监听器
 *
 */
@HandyListener
public class BlockBreakEventListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockBreak(BlockBreakEvent event){
        // Cancelled breaks, and breaks whose item drops are turned off, never give a coke.
        if (event.isCancelled() || !event.isDropItems()) {
            return;
        }
        Player player = event.getPlayer();
        Block block = event.getBlock();
        // Lotteries are keyed by the material's enum name, for example STONE, so a material with
        // no entry never drops a coke.
        LotteryUtil lotteryUtil = IntensifyConstants.BLOCK_LOTTERY_MAP.get(block.getType().name());
        if (lotteryUtil == null || lotteryUtil.randomIndex() != 0) {
            return;
        }
        // 判断手上物品有无精准采集
        ItemStack itemInHand = ItemStackUtil.getItemInMainHand(player.getInventory());
        // 判断附魔
        Map<Enchantment, Integer> enchantments = itemInHand.getEnchantments();
        // Any Silk Touch level on the held item blocks the drop, whatever its other enchantments
        // are.
        if (!enchantments.isEmpty()) {
            for (Enchantment enchantment : enchantments.keySet()) {
                if (Enchantment.SILK_TOUCH.equals(enchantment)) {
                    return;
                }
            }
        }
        player.getWorld().dropItem(block.getLocation(), IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES));
        // The message uses the blockBreakMag key, with ${name} replaced by the localized coke
        // name.
        String blockBreakMsg = BaseUtil.getLangMsg("blockBreakMag", MapUtil.of("${name}", BaseUtil.getLangMsg("ryanCokes.name")));
        MessageUtil.sendMessage(player, blockBreakMsg);
    }
}
