// Stand-in for org.bukkit.entity.LivingEntity: an entity with potion effects and, once killed by a
// player, a killer.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import server.ServerLog;

public class LivingEntity extends Entity {

    /**
     * Each effect with the time (ms) it runs out.
     */
    private final Map<PotionEffectType, Object[]> potionEffects = new LinkedHashMap<>();
    private Player killer;

    /**
     * Host-only: a living entity of the given type, e.g. a cow.
     */
    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public Player getKiller() {
        return killer;
    }

    /**
     * Host-only: the player who killed this entity.
     */
    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /**
     * Adds the effect (replacing one of the same type) and logs "[NAME] potion TYPE ticks amplifier".
     */
    public boolean addPotionEffect(PotionEffect effect) {
        // Time runs by wall clock here, 50 ms a tick (e.g. 200 ticks last 10 s), not by server
        // ticks as on Bukkit.
        long expiry = System.currentTimeMillis() + effect.getDuration() * 50L;
        synchronized (potionEffects) {
            potionEffects.put(effect.getType(), new Object[]{effect, expiry});
        }
        ServerLog.log("[" + getName() + "] potion " + effect.getType().getName() + " " + effect.getDuration() + " "
                + effect.getAmplifier());
        return true;
    }

    /**
     * True while an effect of the type has not run out.
     */
    public boolean hasPotionEffect(PotionEffectType type) {
        synchronized (potionEffects) {
            Object[] entry = potionEffects.get(type);
            return entry != null && (long) entry[1] > System.currentTimeMillis();
        }
    }
}
