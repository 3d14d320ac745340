/*
 * Removes a player's particle and probability entries from the shared UUID-keyed maps when the
 * player leaves, whether by kick or by quitting.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * 玩家退出事件
 *
 */
@HandyListener
public class PlayerQuitEventListener implements Listener {

    @EventHandler
    public void onKick(PlayerKickEvent event) {
        removeCache(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        removeCache(event.getPlayer());
    }

    /**
     * Both handlers route here. Removing a key that is already gone does nothing, so a second call
     * for the same departure has no further effect.
     */
    private void removeCache(Player player) {
        IntensifyConstants.PLAYER_PARTICLE_MAP.remove(player.getUniqueId());
        IntensifyConstants.PLAYER_PROBABILITY_MAP.remove(player.getUniqueId());
    }

}
