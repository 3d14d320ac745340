// Stands in for the shaded library's shared constants: the loaded config and language files.
package cn.galladex.intensify.lib.constants;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Set by HandyConfigUtil: loadConfig and load("config.yml") set CONFIG, loadLangConfig sets
 * LANG_CONFIG. Both are null until then.
 */
public class BaseConstants {

    public static FileConfiguration CONFIG;

    public static FileConfiguration LANG_CONFIG;
}
