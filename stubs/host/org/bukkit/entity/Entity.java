// Stand-in for org.bukkit.entity.Entity: something in a world with a place and a UUID.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

    private final EntityType type;
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    /**
     * Never set here, so isDead is always false.
     */
    private boolean dead;

    protected Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    /**
     * A copy of where the entity is.
     */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * The type in words, e.g. "Zombie".
     */
    public String getName() {
        String name = type.name().toLowerCase().replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public boolean isDead() {
        return dead;
    }
}
