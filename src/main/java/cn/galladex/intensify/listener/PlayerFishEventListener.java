/*
 * Gives a fishing player a chance at a RYAN_COKES cokes item. The catch's material is looked up in
 * the fish lottery map, and a draw that picks index 0 drops the item at the player's location and
 * sends a language message naming it. With chunk limiting on, the chunk's key goes into a shared
 * set on the first drop, and later catches in that chunk are turned away before anything drops.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.MapUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.LotteryUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 钓鱼
 */
@HandyListener
public class PlayerFishEventListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerFish(PlayerFishEvent event) {
        if (event.isCancelled()) {
            return;
        }
        // Only the moment a catch lands counts; casting, reeling in empty and other states return
        // here.
        if (!PlayerFishEvent.State.CAUGHT_FISH.equals(event.getState())) {
            return;
        }
        if (!(event.getCaught() instanceof Item)) {
            return;
        }
        Item item = (Item) event.getCaught();
        ItemStack fishItemStack = item.getItemStack();
        Player player = event.getPlayer();
        // Materials with no lottery entry never give a drop.
        LotteryUtil lotteryUtil = IntensifyConstants.FISH_LOTTERY_MAP.get(fishItemStack.getType().name());
        if (lotteryUtil == null) {
            return;
        }
        // Index 0 is the winning outcome; any other index drawn means no drop.
        if (lotteryUtil.randomIndex() != 0) {
            return;
        }
        Location location = player.getLocation();
        // Defaults to true when the key is missing, so limiting is on unless the config turns it
        // off.
        boolean isChunkLimit = BaseConstants.CONFIG.getBoolean("isChunkLimit", true);
        if (isChunkLimit) {
            String chunkKey = IntensifyUtil.getChunkKey(location.getChunk());
            // 掉落限制区块缓存
            if (IntensifyConstants.CHUNK_SET.contains(chunkKey)) {
                return;
            }
            // The key is added before the drop and never removed here, so each chunk yields at
            // most one drop while it stays in the set.
            IntensifyConstants.CHUNK_SET.add(chunkKey);
        }
        player.getWorld().dropItem(location, IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES));
        // 提示信息
        String blockBreakMsg = BaseUtil.getLangMsg("blockBreakMag", MapUtil.of("${name}", BaseUtil.getLangMsg("ryanCokes.name")));
        MessageUtil.sendMessage(player, blockBreakMsg);
    }

}
