// Stand-in for org.bukkit.plugin.java.JavaPlugin: the base class of a plug-in's main class. The
// host sets it up from plugin.yml (init, host-only) and enables it through the PluginManager.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import server.ServerLog;

/**
 * Lacks getLogger, getConfig, saveDefaultConfig, reloadConfig and the other config and file
 * methods of Bukkit's JavaPlugin; the logger made in init is not exposed.
 */
public abstract class JavaPlugin implements Plugin {

    private boolean isEnabled;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    /**
     * Bukkit's constructor throws unless a plug-in class loader loaded the class; this one accepts
     * any caller.
     */
    public JavaPlugin() {
    }

    /**
     * Host-only: gives the plug-in its server, description and data folder, and makes its commands
     * from the description.
     */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger("plugin." + description.getName() + "." + System.identityHashCode(this));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                ServerLog.log("[console] [" + description.getName() + "] " + level + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        description.getCommands().forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(name, this);
            Object aliases = properties.get("aliases");
            List<String> aliasList = new ArrayList<>();
            if (aliases instanceof List) {
                ((List<?>) aliases).forEach(alias -> aliasList.add(String.valueOf(alias)));
            } else if (aliases != null) {
                aliasList.add(String.valueOf(aliases));
            }
            command.setAliases(aliasList);
            if (properties.get("usage") != null) {
                command.setUsage(String.valueOf(properties.get("usage")));
            }
            if (properties.get("permission") != null) {
                command.setPermission(String.valueOf(properties.get("permission")));
            }
            commands.put(name.toLowerCase(Locale.ROOT), command);
        });
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Public here (protected on a real server) so the PluginManager can enable and disable the
     * plug-in: marks it enabled and calls onEnable, or calls onDisable and marks it disabled.
     */
    public final void setEnabled(boolean enabled) {
        if (isEnabled == enabled) {
            return;
        }
        isEnabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    /**
     * The file packed with the plug-in (on its class path), or null.
     */
    @Override
    public InputStream getResource(String filename) {
        try {
            URL url = getClass().getClassLoader().getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies a packed file into the data folder; an existing file is kept unless replace is true.
     */
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) {
            throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        }
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File outFile = new File(dataFolder, resourcePath);
        try (InputStream input = in) {
            if (outFile.exists() && !replace) {
                logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because "
                        + outFile.getName() + " already exists.");
                return;
            }
            outFile.getParentFile().mkdirs();
            Files.copy(input, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
        }
    }

    /**
     * The plugin.yml command with this name or alias (any case), or null.
     */
    public PluginCommand getCommand(String name) {
        // Unlike Bukkit, which also tries the "plugin:command" form through the server's command
        // map, only this plug-in's own names and aliases are searched.
        String alias = name.toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(alias);
        if (command != null) {
            return command;
        }
        for (PluginCommand candidate : commands.values()) {
            for (String candidateAlias : candidate.getAliases()) {
                if (candidateAlias.equalsIgnoreCase(alias)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
