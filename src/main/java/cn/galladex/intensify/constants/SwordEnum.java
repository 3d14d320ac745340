/*
 * Maps item material names to a fixed row of stats (base amount, attack speed, armor toughness and
 * knockback resistance), an intensify category, an equipment slot, two config keys and a minimum
 * server version. refreshCache must run before any lookup. It fills a static index from material
 * name to constant, using the built-in rows that the running version and the main config allow,
 * and then adds every configured custom material, each pointing at CUSTOM. getEnum reads that
 * index and, for a custom material, rewrites CUSTOM's typeStr. getParticleMap then uses that
 * typeStr as a section name to load a per-type particle table from the particle config and
 * remember it. All three static maps are shared state that only refreshCache clears.
 */
package cn.galladex.intensify.constants;

import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.constants.VersionCheckEnum;
import cn.galladex.intensify.lib.util.HandyConfigUtil;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.EquipmentSlot;

import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_13;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_14;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_16;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_21;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_21_11;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_21_9;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_7;
import static cn.galladex.intensify.lib.constants.VersionCheckEnum.V_1_9;

/**
 * Only typeStr, the one non-final field, has a setter; getEnum uses it to retarget CUSTOM.
 */
@Getter
@AllArgsConstructor
public enum SwordEnum {

    /**
     * Arguments bind through the generated all-args constructor in field declaration order:
     * material name, base amount, attack speed, armor toughness, knockback resistance, category,
     * slot, enable key, type key and minimum version. Reordering the fields would silently shift
     * the meaning of every positional argument in every row.
     */
    NETHERITE_SWORD(
            "NETHERITE_SWORD",
            8.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_16
    ),
    DIAMOND_SWORD(
            "DIAMOND_SWORD",
            7.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_7
    ),
    IRON_SWORD(
            "IRON_SWORD",
            6.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_7
    ),
    /**
     * Copper rows require V_1_21_9. refreshCache leaves them out of the index whenever the running
     * version id is lower, so getEnum then finds nothing for them.
     */
    COPPER_SWORD(
            "COPPER_SWORD",
            5.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_21_9
    ),
    STONE_SWORD(
            "STONE_SWORD",
            5.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_7
    ),
    GOLDEN_SWORD(
            "GOLDEN_SWORD",
            4.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_7
    ),
    WOODEN_SWORD(
            "WOODEN_SWORD",
            4.0D,
            1.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.sword",
            "sword",
            V_1_7
    ),
    /**
     * All seven axes share the "enable.axe" switch and the "axe" particle section. Setting that
     * switch to false in the main config removes every axe from the index at once.
     */
    NETHERITE_AXE(
            "NETHERITE_AXE",
            10.0D,
            1.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_16
    ),
    DIAMOND_AXE(
            "DIAMOND_AXE",
            9.0D,
            1.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_7
    ),
    IRON_AXE(
            "IRON_AXE",
            9.0D,
            0.9D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_7
    ),
    COPPER_AXE(
            "COPPER_AXE",
            9.0D,
            0.8D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_21_9
    ),
    STONE_AXE(
            "STONE_AXE",
            9.0D,
            0.8D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_7
    ),
    GOLDEN_AXE(
            "GOLDEN_AXE",
            7.0D,
            1.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_7
    ),
    WOODEN_AXE(
            "WOODEN_AXE",
            7.0D,
            0.8D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.axe",
            "axe",
            V_1_7
    ),
    /**
     * Spear rows require V_1_21_11. refreshCache compares only the numeric version ids, not the
     * names.
     */
    NETHERITE_SPEAR(
            "NETHERITE_SPEAR",
            5.0D,
            0.87D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    DIAMOND_SPEAR(
            "DIAMOND_SPEAR",
            4.0D,
            0.95D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    IRON_SPEAR(
            "IRON_SPEAR",
            3.0D,
            1.05D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    COPPER_SPEAR(
            "COPPER_SPEAR",
            2.0D,
            1.18D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    STONE_SPEAR(
            "STONE_SPEAR",
            2.0D,
            1.33D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    GOLDEN_SPEAR(
            "GOLDEN_SPEAR",
            1.0D,
            1.05D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    WOODEN_SPEAR(
            "WOODEN_SPEAR",
            1.0D,
            1.54D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.spear",
            "spear",
            V_1_21_11
    ),
    /**
     * Among the helmet, chestplate, leggings and boots rows, only netherite and diamond carry
     * armor toughness, at 3.0 and 2.0. Only netherite carries knockback resistance, at 0.1. Every
     * one of these rows leaves attack speed at 0.
     */
    NETHERITE_HELMET(
            "NETHERITE_HELMET",
            3.0D,
            0.0D,
            3.0D,
            0.1D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_16
    ),
    NETHERITE_CHESTPLATE(
            "NETHERITE_CHESTPLATE",
            8.0D,
            0.0D,
            3.0D,
            0.1D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_16
    ),
    NETHERITE_LEGGINGS(
            "NETHERITE_LEGGINGS",
            6.0D,
            0.0D,
            3.0D,
            0.1D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_16
    ),
    NETHERITE_BOOTS(
            "NETHERITE_BOOTS",
            3.0D,
            0.0D,
            3.0D,
            0.1D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_16
    ),
    DIAMOND_HELMET(
            "DIAMOND_HELMET",
            3.0D,
            0.0D,
            2.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_7
    ),
    DIAMOND_CHESTPLATE(
            "DIAMOND_CHESTPLATE",
            8.0D,
            0.0D,
            2.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_7
    ),
    DIAMOND_LEGGINGS(
            "DIAMOND_LEGGINGS",
            6.0D,
            0.0D,
            2.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_7
    ),
    DIAMOND_BOOTS(
            "DIAMOND_BOOTS",
            3.0D,
            0.0D,
            2.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_7
    ),
    /**
     * From iron down, the armor rows carry only the base amount. Armor toughness and knockback
     * resistance stay 0.
     */
    IRON_HELMET(
            "IRON_HELMET",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_7
    ),
    IRON_CHESTPLATE(
            "IRON_CHESTPLATE",
            6.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_7
    ),
    IRON_LEGGINGS(
            "IRON_LEGGINGS",
            5.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_7
    ),
    IRON_BOOTS(
            "IRON_BOOTS",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_7
    ),
    CHAINMAIL_HELMET(
            "CHAINMAIL_HELMET",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_7
    ),
    CHAINMAIL_CHESTPLATE(
            "CHAINMAIL_CHESTPLATE",
            5.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_7
    ),
    CHAINMAIL_LEGGINGS(
            "CHAINMAIL_LEGGINGS",
            4.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_7
    ),
    CHAINMAIL_BOOTS(
            "CHAINMAIL_BOOTS",
            1.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_7
    ),
    GOLDEN_HELMET(
            "GOLDEN_HELMET",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_7
    ),
    GOLDEN_CHESTPLATE(
            "GOLDEN_CHESTPLATE",
            5.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_7
    ),
    GOLDEN_LEGGINGS(
            "GOLDEN_LEGGINGS",
            3.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_7
    ),
    GOLDEN_BOOTS(
            "GOLDEN_BOOTS",
            1.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_7
    ),
    COPPER_HELMET(
            "COPPER_HELMET",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_21_9
    ),
    COPPER_CHESTPLATE(
            "COPPER_CHESTPLATE",
            4.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_21_9
    ),
    COPPER_LEGGINGS(
            "COPPER_LEGGINGS",
            3.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_21_9
    ),
    COPPER_BOOTS(
            "COPPER_BOOTS",
            1.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_21_9
    ),
    LEATHER_HELMET(
            "LEATHER_HELMET",
            1.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_7
    ),
    LEATHER_CHESTPLATE(
            "LEATHER_CHESTPLATE",
            3.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.armor",
            "armor",
            V_1_7
    ),
    LEATHER_LEGGINGS(
            "LEATHER_LEGGINGS",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.LEGS,
            "enable.armor",
            "armor",
            V_1_7
    ),
    LEATHER_BOOTS(
            "LEATHER_BOOTS",
            1.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.FEET,
            "enable.armor",
            "armor",
            V_1_7
    ),
    /**
     * ELYTRA is typed ARMOR and uses the chest slot, yet it has its own "enable.elytra" switch and
     * "elytra" section. Unlike the other armor rows, it also has a nonzero attack speed of 2.0.
     */
    ELYTRA(
            "ELYTRA",
            8.0D,
            2.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.CHEST,
            "enable.elytra",
            "elytra",
            V_1_9
    ),
    TURTLE_HELMET(
            "TURTLE_HELMET",
            2.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.ARMOR,
            EquipmentSlot.HEAD,
            "enable.armor",
            "armor",
            V_1_13
    ),
    /**
     * SHIELD is the only row bound to OFF_HAND. All four of its numeric fields are 0, so it
     * differs from the other rows only by its category, slot and keys.
     */
    SHIELD(
            "SHIELD",
            0.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.SHIELD,
            EquipmentSlot.OFF_HAND,
            "enable.shield",
            "shield",
            V_1_9
    ),
    TRIDENT(
            "TRIDENT",
            9.0D,
            1.1D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.trident",
            "trident",
            V_1_13
    ),
    /**
     * BOW and CROSSBOW have their own categories rather than WEAPON, and all of their stats are
     * zero. BOW is indexed from V_1_7, CROSSBOW only from V_1_14.
     */
    BOW(
            "BOW",
            0.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.BOW,
            EquipmentSlot.HAND,
            "enable.bow",
            "bow",
            V_1_7
    ),
    CROSSBOW(
            "CROSSBOW",
            0.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.CROSSBOW,
            EquipmentSlot.HAND,
            "enable.crossbow",
            "crossbow",
            V_1_14
    ),
    /**
     * MACE is indexed only on servers at V_1_21 or later.
     */
    MACE(
            "MACE",
            6.0D,
            0.6D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.WEAPON,
            EquipmentSlot.HAND,
            "enable.mace",
            "mace",
            V_1_21
    ),
    /**
     * CUSTOM is never indexed under its own name. refreshCache skips it in the built-in pass and
     * instead maps each configured custom material to it. Its initial "custom" typeStr is replaced
     * by the first getEnum call for a custom material.
     */
    CUSTOM(
            "CUSTOM",
            0.0D,
            0.0D,
            0.0D,
            0.0D,
            IntensifyTypeEnum.CUSTOM,
            EquipmentSlot.HAND,
            "enable.custom",
            "custom",
            V_1_7
    ),
    ;

    /**
     * 材料
     */
    private final String material;

    /**
     * 基础数值
     */
    private final double amount;

    /**
     * 攻击速度
     */
    private final double attackSpeed;

    /**
     * 装甲韧性
     */
    private final double armorToughness;

    /**
     * 击退抗性
     */
    private final double knockbackResistance;

    /**
     * 类别
     */
    private final IntensifyTypeEnum type;

    /**
     * 装备槽位
     */
    private final EquipmentSlot equipmentSlot;

    /**
     * 开关字段
     */
    private final String enableStr;

    /**
     * 配置类型
     */
    @Setter
    private String typeStr;

    /**
     * 版本控制
     */
    private final VersionCheckEnum version;

    /**
     * Keys are Material.name() strings. Any material absent here makes getEnum return null, and
     * only refreshCache rebuilds it.
     */
    private static final Map<String, SwordEnum> MATERIAL_MAP = new HashMap<>();

    /**
     * Maps a custom material name to the config key it was listed under. getEnum copies that key
     * into CUSTOM's typeStr.
     */
    private static final Map<String, String> CUSTOM_TYPE_MAP = new HashMap<>();

    /**
     * Remembers particle tables by typeStr. getParticleMap fills it lazily and only refreshCache
     * empties it, so changed particle settings show up only after refreshCache runs again.
     */
    private static final Map<String, Map<Integer, String>> PARTICLE_MAP = new HashMap<>();

    /**
     * All three maps are cleared first, so materials that were disabled or dropped from config
     * since the last call do not linger. The particle memo is refilled on demand.
     */
    public static void refreshCache() {
        MATERIAL_MAP.clear();
        CUSTOM_TYPE_MAP.clear();
        PARTICLE_MAP.clear();
        // The running server's version is compared against each row's minimum version below.
        VersionCheckEnum version = VersionCheckEnum.getEnum();
        for (SwordEnum swordEnum : SwordEnum.values()) {
            // CUSTOM is added only through the custom material pass further down, never as itself.
            if (SwordEnum.CUSTOM.equals(swordEnum)) {
                continue;
            }
            // For example, on a server whose id is below V_1_16's, NETHERITE_SWORD fails the
            // version test and is skipped. DIAMOND_SWORD with no "enable.sword" key in the config
            // still passes, because getEnable defaults to true.
            if (!swordEnum.getEnable() || version.getVersionId() < swordEnum.getVersion().getVersionId()) {
                continue;
            }
            MATERIAL_MAP.put(swordEnum.getMaterial(), swordEnum);
        }
        // This pass runs after the built-in rows, so a custom material with the same name as a
        // built-in one replaces it. It also ignores enable switches and versions. If one material
        // is listed under two keys, whichever entry is visited last wins in both maps.
        Map<String, List<String>> customMaterialMap = IntensifyUtil.getCustomMaterialMap();
        for (Map.Entry<String, List<String>> entry : customMaterialMap.entrySet()) {
            for (String material : entry.getValue()) {
                MATERIAL_MAP.put(material, SwordEnum.CUSTOM);
                CUSTOM_TYPE_MAP.put(material, entry.getKey());
            }
        }
    }

    /**
     * Returns null for any material refreshCache did not register, and a null material fails on
     * material.name(). For a custom material, the shared CUSTOM constant is changed in place. Its
     * typeStr reflects only the latest custom lookup, so read getTypeStr or call getParticleMap
     * before calling getEnum for a different custom material.
     */
    public static SwordEnum getEnum(Material material) {
        SwordEnum swordEnum = MATERIAL_MAP.get(material.name());
        // 自定义材料共用 CUSTOM，按材料切换其配置类型
        if (SwordEnum.CUSTOM.equals(swordEnum)) {
            SwordEnum.CUSTOM.setTypeStr(CUSTOM_TYPE_MAP.get(material.name()));
        }
        return swordEnum;
    }

    /**
     * Builds a fresh list from the key set, so callers can change it without touching the index.
     * Its order follows HashMap iteration and is not stable across refreshes.
     */
    public static List<String> getMaterialList() {
        return new ArrayList<>(MATERIAL_MAP.keySet());
    }

    /**
     * Reads enableStr from the particle config, not the main config that getEnable uses. The same
     * key, such as "enable.sword", therefore gates indexing in one file and particles in the
     * other. The call passes no fallback value, so a missing key reads as Bukkit's default.
     */
    public static boolean isParticleEnable(SwordEnum swordEnum) {
        return ConfigUtil.PARTICLE_CONFIG.getBoolean(swordEnum.enableStr);
    }

    /**
     * Keys in the typeStr section must be integer strings. For example, typeStr "sword" with a
     * child "3" holding "X" yields {3: "X"}. A key that is not a number makes Integer.parseInt
     * throw before the put, so nothing is cached and the next call tries again. Callers receive
     * the cached map instance itself.
     */
    public static Map<Integer, String> getParticleMap(SwordEnum swordEnum) {
        String typeStr = swordEnum.getTypeStr();
        // An empty table is cached too, since the map is non-null. A missing section is therefore
        // read only once per refresh.
        Map<Integer, String> particleMap = PARTICLE_MAP.get(typeStr);
        if (particleMap != null) {
            return particleMap;
        }
        Map<String, String> map = HandyConfigUtil.getStringMapChild(ConfigUtil.PARTICLE_CONFIG, typeStr);
        particleMap = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            particleMap.put(Integer.parseInt(entry.getKey()), entry.getValue());
        }
        PARTICLE_MAP.put(typeStr, particleMap);
        return particleMap;
    }

    /**
     * Default is true, so a row whose enable key is absent from the main config counts as enabled.
     */
    private boolean getEnable() {
        return BaseConstants.CONFIG.getBoolean(this.enableStr, true);
    }

}
