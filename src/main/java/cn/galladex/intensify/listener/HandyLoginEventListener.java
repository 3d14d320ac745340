/*
 * On each HandyLoginEvent, resets the player's particle entry, sets it from the main-hand item and
 * starts the particle effect. A second handler on the same event runs the version check for that
 * player.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.internal.HandyLoginEvent;
import cn.galladex.intensify.lib.util.HandyHttpUtil;
import cn.galladex.intensify.param.PlayerParticle;
import cn.galladex.intensify.util.IntensifyUtil;
import cn.galladex.intensify.util.ParticleEffectUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * 登录监听器
 *
 */
@HandyListener
public class HandyLoginEventListener implements Listener {

    @EventHandler
    public void onPlayerJoin(HandyLoginEvent event) {
        // The entry is replaced with a fresh PlayerParticle(false, 0, null) before setParticle
        // reads the main-hand item.
        IntensifyConstants.PLAYER_PARTICLE_MAP.put(event.getPlayer().getUniqueId(), new PlayerParticle(false, 0, null));
        IntensifyUtil.setParticle(event.getPlayer(), event.getPlayer().getInventory().getItemInMainHand());
        // 粒子特效
        ParticleEffectUtil.particleEffect(event.getPlayer());
    }

    @EventHandler
    public void onOpPlayerJoin(HandyLoginEvent event) {
        // 检测版本
        HandyHttpUtil.checkVersion(event.getPlayer());
    }
}
