// Stands in for the shaded library's YAML file helpers: files live in the plug-in's data folder,
// copied from the jar's defaults when missing.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.InitApi;
import cn.galladex.intensify.lib.constants.BaseConstants;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class HandyConfigUtil {

    /**
     * Loads config.yml into BaseConstants.CONFIG.
     */
    public static FileConfiguration loadConfig() {
        return load("config.yml");
    }

    /**
     * Loads languages/&lt;lang&gt;.yml into BaseConstants.LANG_CONFIG; with copyDefault false the
     * jar's default is not copied.
     */
    public static FileConfiguration loadLangConfig(String lang, boolean copyDefault) {
        FileConfiguration langConfig = load("languages/" + lang + ".yml", copyDefault);
        BaseConstants.LANG_CONFIG = langConfig;
        return langConfig;
    }

    /**
     * Loads the file from the data folder, copying the jar's default first when missing;
     * "config.yml" also sets BaseConstants.CONFIG.
     */
    public static FileConfiguration load(String fileName) {
        FileConfiguration config = load(fileName, true);
        if ("config.yml".equals(fileName)) {
            BaseConstants.CONFIG = config;
        }
        return config;
    }

    /**
     * When the path is missing, sets it to the value and saves the config to that file of the
     * data folder. The comments are not written.
     */
    public static void setPathIsNotContains(FileConfiguration config, String path, Object value, List<String> comments, String fileName) {
        if (config.contains(path)) {
            return;
        }
        config.set(path, value);
        try {
            config.save(new File(InitApi.getPlugin().getDataFolder(), fileName));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot save " + fileName, e);
        }
    }

    /**
     * The section's direct children as text, in file order; empty when the section is missing.
     */
    public static Map<String, String> getStringMapChild(FileConfiguration config, String path) {
        Map<String, String> map = new LinkedHashMap<>();
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section != null) {
            for (String key : section.getKeys(false)) {
                map.put(key, section.getString(key));
            }
        }
        return map;
    }

    /**
     * The section's direct children as lists of text; empty when the section is missing.
     */
    public static Map<String, List<String>> getStringListMapChild(FileConfiguration config, String path) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section != null) {
            for (String key : section.getKeys(false)) {
                map.put(key, new ArrayList<>(section.getStringList(key)));
            }
        }
        return map;
    }

    private static FileConfiguration load(String fileName, boolean copyDefault) {
        JavaPlugin plugin = InitApi.getPlugin();
        File file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists() && copyDefault) {
            try {
                plugin.saveResource(fileName, false);
            } catch (IllegalArgumentException e) {
                // Not in the jar: the file starts empty.
                MessageUtil.sendConsoleMessage("&c" + fileName + " is not in the plug-in jar");
            }
        }
        return YamlConfiguration.loadConfiguration(file);
    }
}
