// Stand-in for org.bukkit.plugin.PluginDescriptionFile: what plugin.yml says (name, version, main
// class, commands).
package org.bukkit.plugin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    /**
     * Host-only: from the map plugin.yml loads to.
     */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Map<?, ?> yaml) {
        // A missing name, version or main becomes the text "null" here, where Bukkit throws
        // InvalidDescriptionException; nor are spaces in the name replaced by underscores as
        // Bukkit does.
        this(String.valueOf(yaml.get("name")), String.valueOf(yaml.get("version")), String.valueOf(yaml.get("main")));
        Object commandMap = yaml.get("commands");
        if (commandMap instanceof Map) {
            ((Map<?, ?>) commandMap).forEach((command, properties) -> commands.put(String.valueOf(command),
                    properties instanceof Map ? new LinkedHashMap<>((Map<String, Object>) properties) : new LinkedHashMap<>()));
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    /**
     * Each command's name with its properties (aliases, description, usage, permission).
     */
    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }
}
