/*
 * Resets the dropping player's particle entry to PlayerParticle(false, 0, null) on each item drop
 * that is not cancelled. The login listener does the same reset but then reapplies the main-hand
 * particle.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.param.PlayerParticle;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * 玩家丢东西监听器
 *
 */
@HandyListener
public class PlayerDropItemEventListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerDropItem(PlayerDropItemEvent event){
        if (event.isCancelled()) {
            return;
        }
        IntensifyConstants.PLAYER_PARTICLE_MAP.put(event.getPlayer().getUniqueId(), new PlayerParticle(false, 0, null));
    }
}
