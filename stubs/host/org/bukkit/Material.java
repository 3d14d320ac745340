// Stand-in for org.bukkit.Material: the item and block types the plug-in, its configs and the host
// use, with their stack sizes.
package org.bukkit;

import java.util.Locale;

/**
 * Only the listed materials exist, unlike Bukkit's full set, so getMaterial and matchMaterial give
 * null for any other name.
 */
public enum Material {
    AIR,
    STONE,
    COAL_ORE,
    IRON_ORE,
    DIAMOND_ORE,
    FURNACE,
    COAL,
    DIAMOND,
    BOOK,
    ENCHANTED_BOOK,
    PAPER,
    POTION,
    COD,
    SALMON,
    TROPICAL_FISH,
    PUFFERFISH,
    BOW,
    CROSSBOW,
    TRIDENT,
    SHIELD,
    MACE,
    ELYTRA,
    TURTLE_HELMET,
    WOODEN_SWORD,
    WOODEN_AXE,
    WOODEN_SPEAR,
    STONE_SWORD,
    STONE_AXE,
    STONE_SPEAR,
    COPPER_SWORD,
    COPPER_AXE,
    COPPER_SPEAR,
    IRON_SWORD,
    IRON_AXE,
    IRON_SPEAR,
    GOLDEN_SWORD,
    GOLDEN_AXE,
    GOLDEN_SPEAR,
    DIAMOND_SWORD,
    DIAMOND_AXE,
    DIAMOND_PICKAXE,
    DIAMOND_SPEAR,
    NETHERITE_SWORD,
    NETHERITE_AXE,
    NETHERITE_PICKAXE,
    NETHERITE_SPEAR,
    LEATHER_HELMET,
    LEATHER_CHESTPLATE,
    LEATHER_LEGGINGS,
    LEATHER_BOOTS,
    CHAINMAIL_HELMET,
    CHAINMAIL_CHESTPLATE,
    CHAINMAIL_LEGGINGS,
    CHAINMAIL_BOOTS,
    COPPER_HELMET,
    COPPER_CHESTPLATE,
    COPPER_LEGGINGS,
    COPPER_BOOTS,
    IRON_HELMET,
    IRON_CHESTPLATE,
    IRON_LEGGINGS,
    IRON_BOOTS,
    GOLDEN_HELMET,
    GOLDEN_CHESTPLATE,
    GOLDEN_LEGGINGS,
    GOLDEN_BOOTS,
    DIAMOND_HELMET,
    DIAMOND_CHESTPLATE,
    DIAMOND_LEGGINGS,
    DIAMOND_BOOTS,
    NETHERITE_HELMET,
    NETHERITE_CHESTPLATE,
    NETHERITE_LEGGINGS,
    NETHERITE_BOOTS;

    private static final String[] SINGLE_SUFFIXES = {"_SWORD", "_AXE", "_PICKAXE", "_SPEAR",
            "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS", "POTION"};

    /**
     * The largest stack: 1 for tools, weapons, armour, potions and the like, else 64.
     */
    public int getMaxStackSize() {
        // Stack sizes are worked out from name suffixes and a short list of names, unlike Bukkit,
        // which keeps a stored maximum for each material.
        for (String suffix : SINGLE_SUFFIXES) {
            if (name().endsWith(suffix)) {
                return 1;
            }
        }
        switch (this) {
            case BOW:
            case CROSSBOW:
            case TRIDENT:
            case SHIELD:
            case MACE:
            case ELYTRA:
            case ENCHANTED_BOOK:
                return 1;
            default:
                return 64;
        }
    }

    public boolean isAir() {
        return this == AIR;
    }

    /**
     * The material of exactly this enum name, or null.
     */
    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The material of a loosely written name ("minecraft:diamond_sword", "diamond sword"), or null.
     */
    public static Material matchMaterial(String name) {
        if (name == null) {
            return null;
        }
        String filtered = name;
        if (filtered.startsWith(NamespacedKey.MINECRAFT + ":")) {
            filtered = filtered.substring(NamespacedKey.MINECRAFT.length() + 1);
        }
        filtered = filtered.toUpperCase(Locale.ROOT).replaceAll("\\s+", "_").replaceAll("\\W", "");
        return getMaterial(filtered);
    }
}
