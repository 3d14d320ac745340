// Stands in for the shaded library's per-entity helpers.
package cn.galladex.intensify.lib.internal;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public class EntitySchedulerUtil {

    public static void addPotionEffects(LivingEntity entity, PotionEffect potionEffect) {
        entity.addPotionEffect(potionEffect);
    }
}
