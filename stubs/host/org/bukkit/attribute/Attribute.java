// Stand-in for org.bukkit.attribute.Attribute, with the legacy GENERIC_ names.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_ARMOR,
    GENERIC_ARMOR_TOUGHNESS,
    GENERIC_ATTACK_DAMAGE,
    GENERIC_ATTACK_SPEED,
    GENERIC_KNOCKBACK_RESISTANCE,
    GENERIC_MAX_HEALTH,
    GENERIC_MOVEMENT_SPEED
}
