// Stand-in for org.bukkit.Server: the running server with its plug-ins, players, worlds, recipes,
// advancements and console. Members marked host-only are for the example server and tests.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.advancement.Advancement;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import server.OfflineRecord;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final UnsafeValues unsafe = new UnsafeValues(this);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, Player> onlinePlayers = new LinkedHashMap<>();
    private final Map<UUID, OfflineRecord> offlineRecords = new LinkedHashMap<>();
    private final Set<UUID> operators = new HashSet<>();
    private final Map<Object, Recipe> recipes = new LinkedHashMap<>();
    private final Map<NamespacedKey, Advancement> advancements = new ConcurrentHashMap<>();

    /**
     * Host-only: a server with the default world "world".
     */
    public Server() {
        addWorld("world");
    }

    public String getBukkitVersion() {
        return "1.21.11-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public UnsafeValues getUnsafe() {
        return unsafe;
    }

    // ---- worlds

    /**
     * Host-only: adds (or returns) the world of this name.
     */
    public synchronized World addWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public synchronized World getWorld(String name) {
        return worlds.get(name);
    }

    // ---- players

    public synchronized Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(onlinePlayers.values()));
    }

    public synchronized Player getPlayer(UUID id) {
        return onlinePlayers.get(id);
    }

    /**
     * The online player with exactly this name (any case), or null.
     */
    public synchronized Player getPlayerExact(String name) {
        for (Player player : onlinePlayers.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * The online player, else the record of a player who was here before, else a new record
     * without a name.
     */
    public synchronized OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = onlinePlayers.get(id);
        if (player != null) {
            return player;
        }
        OfflineRecord record = offlineRecords.get(id);
        return record != null ? record : new OfflineRecord(this, null, id);
    }

    /**
     * Host-only: the player joins (with the inventory of the last visit) and PlayerJoinEvent is
     * fired. A player already online is returned as is.
     */
    public Player join(String name) {
        Player player;
        synchronized (this) {
            player = getPlayerExact(name);
            if (player != null) {
                return player;
            }
            player = new Player(this, name, new Location(getWorld("world"), 0.5, 64, 0.5));
            OfflineRecord record = offlineRecords.get(player.getUniqueId());
            if (record != null) {
                ItemStack[] contents = record.getContents();
                for (int i = 0; i < contents.length; i++) {
                    player.getInventory().setItem(i, contents[i]);
                }
            }
            offlineRecords.put(player.getUniqueId(), new OfflineRecord(this, name, player.getUniqueId()));
            onlinePlayers.put(player.getUniqueId(), player);
        }
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            console.sendMessage(event.getJoinMessage());
        }
        return player;
    }

    /**
     * Host-only: PlayerQuitEvent is fired, then the player leaves; the inventory is kept for the next
     * visit. Returns false when no such player is online.
     */
    public boolean quit(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            return false;
        }
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        synchronized (this) {
            onlinePlayers.remove(player.getUniqueId());
            offlineRecords.get(player.getUniqueId()).setContents(player.getInventory().getContents());
        }
        if (event.getQuitMessage() != null) {
            console.sendMessage(event.getQuitMessage());
        }
        return true;
    }

    /**
     * Host-only: takes every player offline without events (the server is stopping).
     */
    public synchronized void removeAllPlayers() {
        for (Player player : onlinePlayers.values()) {
            offlineRecords.get(player.getUniqueId()).setContents(player.getInventory().getContents());
        }
        onlinePlayers.clear();
    }

    /**
     * Host-only: whether the UUID is an operator.
     */
    public synchronized boolean isOperator(UUID id) {
        return operators.contains(id);
    }

    /**
     * Host-only: makes the UUID an operator or not.
     */
    public synchronized void setOperator(UUID id, boolean value) {
        if (value) {
            operators.add(id);
        } else {
            operators.remove(id);
        }
    }

    // ---- recipes and advancements

    public synchronized boolean addRecipe(Recipe recipe) {
        // Only furnace recipes are looked up by key; any other recipe is its own key, unlike a
        // real server, which refuses any recipe whose NamespacedKey is already taken.
        Object key = recipe instanceof FurnaceRecipe ? ((FurnaceRecipe) recipe).getKey() : recipe;
        if (recipes.containsKey(key)) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        }
        recipes.put(key, recipe);
        return true;
    }

    /**
     * Host-only: every recipe added, in order.
     */
    public synchronized List<Recipe> getRecipes() {
        return new ArrayList<>(recipes.values());
    }

    /**
     * Host-only: the loaded advancements by key (live).
     */
    public Map<NamespacedKey, Advancement> getAdvancements() {
        return advancements;
    }

    // ---- commands

    /**
     * The plug-in command with this name or alias, or null.
     */
    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    /**
     * Runs "label args..." (without the slash) for the sender. An unknown label tells the sender so;
     * an exception in the command is printed and the sender told of an internal error.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase(Locale.ROOT);
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
            return true;
        } catch (Throwable e) {
            new RuntimeException("Unhandled exception executing command '" + label + "' in plugin "
                    + command.getPlugin().getDescription().getFullName(), e).printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }
}
