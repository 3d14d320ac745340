/*
 * Recomputes the held-item particle state whenever a player changes hotbar slot, reading the item
 * in the slot being switched to.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.param.PlayerParticle;
import cn.galladex.intensify.util.IntensifyUtil;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 玩家切换手中物品事件
 *
 */
@HandyListener
public class PlayerItemHeldEventListener implements Listener {

    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {
        // 可能没有设置过
        IntensifyConstants.PLAYER_PARTICLE_MAP.put(event.getPlayer().getUniqueId(), new PlayerParticle(false, 0, null));
        // The entry was just reset to inactive, so an empty or air slot leaves the player without
        // particles. Otherwise setParticle works from the new slot's item.
        int newSlot = event.getNewSlot();
        ItemStack item = event.getPlayer().getInventory().getItem(newSlot);
        if (item == null || Material.AIR.equals(item.getType())) {
            return;
        }
        IntensifyUtil.setParticle(event.getPlayer(), item);
    }

}
