// Stand-in for org.bukkit.Material: the item and block types the plug-in, its configs and the host
// use, with their stack sizes.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR,
    CAVE_AIR,
    VOID_AIR,
    STONE,
    COBBLESTONE,
    DEEPSLATE,
    DIRT,
    GRASS_BLOCK,
    SAND,
    GRAVEL,
    NETHERRACK,
    OBSIDIAN,
    OAK_LOG,
    OAK_PLANKS,
    OAK_LEAVES,
    GLASS,
    COAL_ORE,
    DEEPSLATE_COAL_ORE,
    IRON_ORE,
    DEEPSLATE_IRON_ORE,
    GOLD_ORE,
    DEEPSLATE_GOLD_ORE,
    DIAMOND_ORE,
    DEEPSLATE_DIAMOND_ORE,
    EMERALD_ORE,
    DEEPSLATE_EMERALD_ORE,
    LAPIS_ORE,
    DEEPSLATE_LAPIS_ORE,
    REDSTONE_ORE,
    DEEPSLATE_REDSTONE_ORE,
    COPPER_ORE,
    DEEPSLATE_COPPER_ORE,
    NETHER_QUARTZ_ORE,
    NETHER_GOLD_ORE,
    ANCIENT_DEBRIS,
    COAL_BLOCK,
    IRON_BLOCK,
    GOLD_BLOCK,
    DIAMOND_BLOCK,
    FURNACE,
    BLAST_FURNACE,
    SMOKER,
    CHEST,
    CRAFTING_TABLE,
    ANVIL,
    COAL,
    CHARCOAL,
    DIAMOND,
    EMERALD,
    LAPIS_LAZULI,
    REDSTONE,
    QUARTZ,
    IRON_INGOT,
    GOLD_INGOT,
    COPPER_INGOT,
    NETHERITE_INGOT,
    NETHERITE_SCRAP,
    STICK,
    STRING,
    FEATHER,
    FLINT,
    GUNPOWDER,
    BONE,
    ROTTEN_FLESH,
    SPIDER_EYE,
    ENDER_PEARL,
    BLAZE_ROD,
    ARROW,
    BOOK,
    WRITABLE_BOOK,
    ENCHANTED_BOOK,
    PAPER,
    NAME_TAG,
    NETHER_STAR,
    EXPERIENCE_BOTTLE,
    GLASS_BOTTLE,
    POTION,
    SPLASH_POTION,
    LINGERING_POTION,
    COD,
    SALMON,
    TROPICAL_FISH,
    PUFFERFISH,
    COOKED_COD,
    COOKED_SALMON,
    BREAD,
    APPLE,
    GOLDEN_APPLE,
    ENCHANTED_GOLDEN_APPLE,
    FISHING_ROD,
    SHEARS,
    FLINT_AND_STEEL,
    BOW,
    CROSSBOW,
    TRIDENT,
    SHIELD,
    MACE,
    ELYTRA,
    TURTLE_HELMET,
    TOTEM_OF_UNDYING,
    CLOCK,
    COMPASS,
    WOODEN_SWORD,
    WOODEN_AXE,
    WOODEN_PICKAXE,
    WOODEN_SHOVEL,
    WOODEN_HOE,
    WOODEN_SPEAR,
    STONE_SWORD,
    STONE_AXE,
    STONE_PICKAXE,
    STONE_SHOVEL,
    STONE_HOE,
    STONE_SPEAR,
    COPPER_SWORD,
    COPPER_AXE,
    COPPER_PICKAXE,
    COPPER_SHOVEL,
    COPPER_HOE,
    COPPER_SPEAR,
    IRON_SWORD,
    IRON_AXE,
    IRON_PICKAXE,
    IRON_SHOVEL,
    IRON_HOE,
    IRON_SPEAR,
    GOLDEN_SWORD,
    GOLDEN_AXE,
    GOLDEN_PICKAXE,
    GOLDEN_SHOVEL,
    GOLDEN_HOE,
    GOLDEN_SPEAR,
    DIAMOND_SWORD,
    DIAMOND_AXE,
    DIAMOND_PICKAXE,
    DIAMOND_SHOVEL,
    DIAMOND_HOE,
    DIAMOND_SPEAR,
    NETHERITE_SWORD,
    NETHERITE_AXE,
    NETHERITE_PICKAXE,
    NETHERITE_SHOVEL,
    NETHERITE_HOE,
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

    private static final String[] SINGLE_SUFFIXES = {"_SWORD", "_AXE", "_PICKAXE", "_SHOVEL", "_HOE", "_SPEAR",
            "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS", "POTION"};

    /**
     * The largest stack: 1 for tools, weapons, armour, potions and the like, 16 for ender pearls,
     * else 64.
     */
    public int getMaxStackSize() {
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
            case FISHING_ROD:
            case SHEARS:
            case FLINT_AND_STEEL:
            case ENCHANTED_BOOK:
            case WRITABLE_BOOK:
            case TOTEM_OF_UNDYING:
                return 1;
            case ENDER_PEARL:
                return 16;
            default:
                return 64;
        }
    }

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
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
