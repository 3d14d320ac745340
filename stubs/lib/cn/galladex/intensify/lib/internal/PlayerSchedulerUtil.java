// Stands in for the shaded library's per-player helpers.
package cn.galladex.intensify.lib.internal;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class PlayerSchedulerUtil {

    /**
     * Plays the sound to the player at the player's location.
     */
    public static void playSound(Player player, Sound sound, float volume, float pitch) {
        player.playSound(player.getLocation(), sound, volume, pitch);
    }
}
