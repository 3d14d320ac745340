/*
 * Draws a ring of colored dust around players who have turned the effect on: particleEffect starts
 * a repeating task for the given player, and each run reads that player's PlayerParticle entry
 * from the shared map and, if it is open, passes its color to circle.
 */
package cn.galladex.intensify.util;

import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.ParticleEnum;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.internal.HandyRunnable;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;
import cn.galladex.intensify.lib.util.LegacyUtil;
import cn.galladex.intensify.param.PlayerParticle;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * 粒子效果
 */
public class ParticleEffectUtil {

    public static void particleEffect(Player player) {
        // Read only when the task is set up, so turning the option off later does not stop tasks
        // that are already running.
        boolean particleEffect = BaseConstants.CONFIG.getBoolean("particleEffect", true);
        if (!particleEffect) {
            return;
        }
        HandyRunnable handyRunnable = new HandyRunnable() {
            @Override
            public void run() {
                // Going offline ends the task, while the skip cases below only pass over one run
                // and leave it scheduled.
                if (!player.isOnline()) {
                    this.cancel();
                    return;
                }
                PlayerParticle playerParticle = IntensifyConstants.PLAYER_PARTICLE_MAP.get(player.getUniqueId());
                if(playerParticle == null || !playerParticle.getIsOpen() || player.isDead()){
                    return;
                }
                ParticleEnum particleEnum = ParticleEnum.getEnum(playerParticle.getColor());
                circle(player, particleEnum);
            }
        };
        HandySchedulerUtil.runTaskTimer(handyRunnable, 0, 20);
    }

    private static void circle(Player player, ParticleEnum particleEnum) {
        // A null result from getEnum for the stored color draws nothing.
        if(particleEnum == null){
            return;
        }
        double radius = IntensifyConstants.RADIUS;
        double points = 25;
        double angle = 0;
        Particle.DustOptions dustOptions = new Particle.DustOptions(particleEnum.getColor(), 1.0F);
        Location loc = player.getLocation();
        for (int i = 0; i < points; i++) {
            double x0 = radius * Math.sin(angle);
            double z0 = radius * Math.cos(angle);
            // Twenty-five steps of 0.251 rad span 6.275 rad, just under 2π, so the last point sits
            // at 6.024 rad and the ring nearly closes without repeating the first point.
            angle += 0.251;
            player.getWorld().spawnParticle(LegacyUtil.getRedStone(), loc.getX() + x0, loc.getY(), loc.getZ() + z0, 0, 0.0d, 1.0d, 0.0d, dustOptions);
        }
    }

}
