// Stand-in for org.bukkit.entity.EntityType: the kinds of entity the host makes.
package org.bukkit.entity;

/**
 * Only these three here; Bukkit's EntityType lists every kind.
 */
public enum EntityType {
    PLAYER,
    ITEM,
    ZOMBIE
}
