/*
 * Loads the plugin's YAML files into shared static fields and adds keys that existing files lack.
 * init must run before any field is read. It loads the main config first, because the language
 * file's name comes from that config's "language" value, and it then loads the feature files and
 * calls upConfig. upConfig writes defaults into the language, lore and main files and reloads each
 * one, so the static fields point at the updated contents.
 */
package cn.galladex.intensify.util;

import cn.galladex.intensify.lib.util.HandyConfigUtil;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigUtil {
    /**
     * upConfig assigns a new object to this field, so callers should read it here each time
     * instead of keeping their own reference.
     */
    public static FileConfiguration CONFIG;

    public static FileConfiguration LANG_CONFIG;

    public static FileConfiguration HOLOGRAM_CONFIG;

    public static FileConfiguration ATTR_CONFIG;

    public static FileConfiguration LORE_CONFIG;

    public static FileConfiguration NBT_CONFIG;

    public static FileConfiguration PARTICLE_CONFIG;

    public static FileConfiguration TOAST_CONFIG;

    public static void init() {
        CONFIG = HandyConfigUtil.loadConfig();
        LANG_CONFIG = HandyConfigUtil.loadLangConfig(CONFIG.getString("language"), true);
        HOLOGRAM_CONFIG = HandyConfigUtil.load("hologram.yml");
        ATTR_CONFIG = HandyConfigUtil.load("attr.yml");
        LORE_CONFIG = HandyConfigUtil.load("lore.yml");
        NBT_CONFIG = HandyConfigUtil.load("nbt.yml");
        PARTICLE_CONFIG = HandyConfigUtil.load("particle.yml");
        TOAST_CONFIG = HandyConfigUtil.load("toast.yml");
        upConfig();
    }

    /**
     * Each call passes the config object, a path, a default value, comment lines or null, and the
     * name of the file to write.
     */
    private static void upConfig() {
        // The language file path is built from the "language" value, so a value of "zh_CN" gives
        // "languages/zh_CN.yml".
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "ryanCokes.custom-model-data", 0, null, "languages/" + CONFIG.getString("language") + ".yml");

        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "enchantedCokes.custom-model-data", 0, null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "protectionCard.custom-model-data", 0, null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "secretMedicines.custom-model-data", 0, null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "intensifyCard.custom-model-data", 0, null, "languages/" + CONFIG.getString("language") + ".yml");

        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "intensifyProtectionAmuletMsg", "&c强化 &f${displayName} &c失败,自动使用强化保护符保护成功", null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "protectionAmulet.custom-model-data", 0, null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "protectionAmulet.name", "&e强化保护符", null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "protectionAmulet.lore", Arrays.asList("", "&f[ &c蕴含神秘力量的材料 &f]", "", "&f>> 持有该保护券,强化失败时,", "&f>> 装备不会被&a掉级。", "&f>> 只有&a强化失败&f时,保护券才会使用", "&f>> 强化失败时,装备的强化保持不变"), null, "languages/" + CONFIG.getString("language") + ".yml");
        HandyConfigUtil.setPathIsNotContains(LANG_CONFIG, "blockBreakMag", Collections.singletonList("&a意外之喜,额外掉落:${name}"), null, "languages/" + CONFIG.getString("language") + ".yml");
        // Reloads with the same language value that init used, so LANG_CONFIG includes the keys
        // written above.
        LANG_CONFIG = HandyConfigUtil.loadLangConfig(CONFIG.getString("language"), true);

        HandyConfigUtil.setPathIsNotContains(LORE_CONFIG, "loreType", "replace", Arrays.asList("lore强化规则 replace 替换原lore addLater 添加到原lore后 addBefore 添加到原lore前", "addLater和addBefore会自动清理掉上一级的lore"), "lore.yml");
        HandyConfigUtil.setPathIsNotContains(LORE_CONFIG, "enable.elytra", false, Collections.singletonList("鞘翅"), "lore.yml");
        HandyConfigUtil.setPathIsNotContains(LORE_CONFIG, "elytra.1", Collections.singletonList("测试1: 1"), null, "lore.yml");
        // Reload so LORE_CONFIG includes the keys just added.
        LORE_CONFIG = HandyConfigUtil.load("lore.yml");

        // fail.8 to fail.10 each get a two-element integer list; for example, fail.8 gets [3, 4].
        HandyConfigUtil.setPathIsNotContains(CONFIG, "fail.8", Arrays.asList(3, 4), null, "config.yml");
        HandyConfigUtil.setPathIsNotContains(CONFIG, "fail.9", Arrays.asList(2, 3), null, "config.yml");
        HandyConfigUtil.setPathIsNotContains(CONFIG, "fail.10", Arrays.asList(1, 2), null, "config.yml");
        HandyConfigUtil.setPathIsNotContains(CONFIG, "particleEffect", true, Collections.singletonList("是否开启强化+10以上的粒子显示(重启生效)"), "config.yml");
        // Both attack speeds are stored as quoted strings, not as numbers.
        HandyConfigUtil.setPathIsNotContains(CONFIG, "axeAttackSpeed", "-3.0", Collections.singletonList("斧子和剑强化后的默认攻速"), "config.yml");
        HandyConfigUtil.setPathIsNotContains(CONFIG, "swordAttackSpeed", "-2.4", null, "config.yml");
        // lore.yml also gets an enable.elytra key, with a default of false; that key lives in a
        // different file from this one.
        HandyConfigUtil.setPathIsNotContains(CONFIG, "enable.elytra", true, Collections.singletonList("鞘翅"), "config.yml");
        // The main config is reloaded last, after all of its writes.
        CONFIG = HandyConfigUtil.load("config.yml");
    }
}
