// Stands in for the shaded library's entry point: keeps the plug-in and registers its commands,
// listeners and tables.
package cn.galladex.intensify.lib;

import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.command.HandyCommandExecutor;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.core.ClassUtil;
import cn.galladex.intensify.lib.db.SqlManager;
import cn.galladex.intensify.lib.internal.HandyLoginListener;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;
import cn.galladex.intensify.lib.util.HandyHttpUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Chain from getInstance in onEnable; disable() in onDisable undoes it.
 */
public class InitApi {

    private static JavaPlugin plugin;

    private InitApi() {
    }

    /**
     * Keeps the plug-in for the other library classes.
     */
    public static InitApi getInstance(JavaPlugin javaPlugin) {
        plugin = javaPlugin;
        return new InitApi();
    }

    public static JavaPlugin getPlugin() {
        return plugin;
    }

    /**
     * Binds the IHandyCommandEvent classes of the package as the subcommands of every command in
     * plugin.yml.
     */
    public InitApi initCommand(String packageName) {
        List<IHandyCommandEvent> events = new ArrayList<>();
        for (Class<?> clazz : ClassUtil.getClasses(plugin, packageName)) {
            if (IHandyCommandEvent.class.isAssignableFrom(clazz)) {
                events.add((IHandyCommandEvent) newInstance(clazz));
            }
        }
        HandyCommandExecutor executor = new HandyCommandExecutor(events);
        for (String name : plugin.getDescription().getCommands().keySet()) {
            PluginCommand command = plugin.getCommand(name);
            if (command != null) {
                command.setExecutor(executor);
                command.setTabCompleter(executor);
            }
        }
        return this;
    }

    /**
     * Registers the @HandyListener classes of the package, and the library's own join listener
     * that fires HandyLoginEvent.
     */
    public InitApi initListener(String packageName) {
        for (Class<?> clazz : ClassUtil.getClasses(plugin, packageName)) {
            if (clazz.isAnnotationPresent(HandyListener.class) && Listener.class.isAssignableFrom(clazz)) {
                plugin.getServer().getPluginManager().registerEvents((Listener) newInstance(clazz), plugin);
            }
        }
        plugin.getServer().getPluginManager().registerEvents(new HandyLoginListener(), plugin);
        return this;
    }

    /**
     * Opens SQLite at &lt;data folder&gt;/&lt;plugin name&gt;.db and creates a table for each class of
     * the package.
     */
    public InitApi enableSql(String packageName) {
        try {
            SqlManager.open(new File(plugin.getDataFolder(), plugin.getName() + ".db"));
            for (Class<?> clazz : ClassUtil.getClasses(plugin, packageName)) {
                SqlManager.createTable(clazz);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open the database", e);
        }
        return this;
    }

    /**
     * Metrics are telemetry to an outside service: this stand-in sends nothing.
     */
    public InitApi addMetrics(int pluginId) {
        return this;
    }

    /**
     * When enabled, checks the release at the URL off the main thread and tells the console; a
     * newer version is kept for operators who join.
     */
    public InitApi checkVersion(boolean enabled, String url) {
        if (enabled) {
            HandySchedulerUtil.runTaskAsynchronously(() -> HandyHttpUtil.checkConsoleVersion(url));
        }
        return this;
    }

    /**
     * Cancels all scheduled tasks, stops the scheduler threads and closes the database.
     */
    public static void disable() {
        HandySchedulerUtil.disable();
        SqlManager.close();
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
