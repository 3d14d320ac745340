/*
 * Handles player joins with two independent handlers: one seeds a default particle state for the
 * player, derives particle settings from the main-hand item and starts the effect, while the other
 * runs a release version check when configuration enables it.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.util.HandyHttpUtil;
import cn.galladex.intensify.param.PlayerParticle;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyUtil;
import cn.galladex.intensify.util.ParticleEffectUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * 玩家加入事件
 *
 */
@HandyListener
public class PlayerJoinEventListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // An entry keyed by UUID is created before setParticle runs, so the particle map always
        // has this player.
        IntensifyConstants.PLAYER_PARTICLE_MAP.put(event.getPlayer().getUniqueId(), new PlayerParticle(false, 0, null));
        // 设置粒子特效
        IntensifyUtil.setParticle(event.getPlayer(), event.getPlayer().getInventory().getItemInMainHand());
        // 播放粒子特效
        ParticleEffectUtil.particleEffect(event.getPlayer());
    }

    /**
     * No operator check happens in this method; the config flag below is the only gate shown
     * before the version check.
     */
    @EventHandler
    public void onOpPlayerJoin(PlayerJoinEvent event) {
        // A missing key reads as false, so the check is skipped.
        if (!ConfigUtil.CONFIG.getBoolean("isCheckUpdateToOpMsg")) {
            return;
        }
        // Points at the GitHub API's latest-release endpoint; the joining player is handed over
        // with it.
        String webUrl = "https://api.github.com/repos/example-dev/example-versions/releases/latest";
        HandyHttpUtil.checkVersion(event.getPlayer(), webUrl);
    }

}
