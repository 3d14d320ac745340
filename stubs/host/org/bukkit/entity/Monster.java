// Stand-in for org.bukkit.entity.Monster: a hostile mob such as a zombie.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {

    /**
     * Host-only: a monster of the given type, e.g. EntityType.ZOMBIE.
     */
    public Monster(EntityType type, Location location) {
        super(type, location);
    }
}
