// Host-only: the example server. It sets up a Server, enables the stand-in plug-ins
// HolographicDisplays, PlaceholderAPI and NBTAPI, loads the plug-in named in plugin.yml (by
// reflection) and enables it, then runs lines of input until "stop" or the end of input.
// Tests call the static methods directly.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.gmail.filoghost.holographicdisplays.HolographicDisplays;
import de.tr7zw.nbtapi.plugin.NBTAPI;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class ExampleServer {

    private static final long PAUSE_MILLIS = 200L;
    private static Server server;
    private static File serverFolder;

    private ExampleServer() {
    }

    /**
     * Runs the example: the server folder is the first argument or target/server.
     */
    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "target/server"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean running = true;
        while (running && (line = reader.readLine()) != null) {
            running = run(line);
            // Piped input arrives at once; a short pause lets the tasks a line started finish first,
            // as they would between lines typed at a console.
            pause();
        }
        if (running) {
            stop();
        }
        System.exit(0);
    }

    private static void pause() {
        try {
            Thread.sleep(PAUSE_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sets up a fresh server in the folder (nothing in it is wiped), enables the stand-in plug-ins,
     * then loads the plug-in from plugin.yml and enables it. Returns the plug-in.
     */
    public static JavaPlugin start(File folder) {
        serverFolder = folder;
        folder.mkdirs();
        server = new Server();
        Bukkit.setServer(server);
        PlaceholderAPI.clearExpansions();
        enable(new HolographicDisplays(), new PluginDescriptionFile("HolographicDisplays", "2.4.9",
                HolographicDisplays.class.getName()));
        enable(new PlaceholderAPIPlugin(), new PluginDescriptionFile("PlaceholderAPI", "2.11.6",
                PlaceholderAPIPlugin.class.getName()));
        enable(new NBTAPI(), new PluginDescriptionFile("NBTAPI", "2.15.1", NBTAPI.class.getName()));
        PluginDescriptionFile description = new PluginDescriptionFile(readPluginYml());
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load main class " + description.getMain(), e);
        }
        enable(plugin, description);
        return plugin;
    }

    private static Map<?, ?> readPluginYml() {
        try (InputStream in = ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("plugin.yml is not on the class path");
            }
            return new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read plugin.yml", e);
        }
    }

    private static void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(server, description, new File(serverFolder, "plugins/" + description.getName()));
        server.getPluginManager().addPlugin(plugin);
        server.getPluginManager().enablePlugin(plugin);
    }

    /**
     * Disables every plug-in (the plug-in first) and takes the players offline.
     */
    public static void stop() {
        server.getPluginManager().disablePlugins();
        server.removeAllPlayers();
    }

    /**
     * The running server.
     */
    public static Server getServer() {
        return server;
    }

    public static Player join(String name) {
        return server.join(name);
    }

    public static void quit(String name) {
        if (!server.quit(name)) {
            server.getConsoleSender().sendMessage("No player " + name + " is online");
        }
    }

    public static void op(String name) {
        Player player = server.getPlayerExact(name);
        server.setOperator(player != null ? player.getUniqueId() : Player.uuidOf(name), true);
        server.getConsoleSender().sendMessage("Made " + name + " a server operator");
    }

    /**
     * The server's own give: into the main hand when it is empty, the rest into the inventory, and
     * what does not fit is dropped at the player.
     */
    public static void give(String name, String material, int amount) {
        Player player = server.getPlayerExact(name);
        Material type = Material.matchMaterial(material);
        if (player == null || type == null || type.isAir() || amount < 1) {
            server.getConsoleSender().sendMessage(player == null ? "No player " + name + " is online"
                    : "Unknown item " + material);
            return;
        }
        int remaining = amount;
        if (player.getInventory().getItemInMainHand().getType().isAir()) {
            int inHand = Math.min(remaining, type.getMaxStackSize());
            player.getInventory().setItemInMainHand(new ItemStack(type, inHand));
            remaining -= inHand;
        }
        while (remaining > 0) {
            int part = Math.min(remaining, type.getMaxStackSize());
            for (ItemStack left : player.getInventory().addItem(new ItemStack(type, part)).values()) {
                player.getWorld().dropItem(player.getLocation(), left);
            }
            remaining -= part;
        }
        server.getConsoleSender().sendMessage("Gave " + amount + " [" + type + "] to " + player.getName());
    }

    /**
     * Prints the held item as a client would show it, one "[show] " line per part.
     */
    public static void show(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            server.getConsoleSender().sendMessage("No player " + name + " is online");
            return;
        }
        ItemStack item = player.getInventory().getItemInMainHand();
        ServerLog.log("[show] type " + item.getType());
        if (item.getType().isAir()) {
            return;
        }
        ServerLog.log("[show] amount " + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) {
            ServerLog.log("[show] name " + meta.getDisplayName());
        }
        if (meta.hasLore()) {
            for (String lore : meta.getLore()) {
                ServerLog.log("[show] lore " + lore);
            }
        }
        for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet()) {
            ServerLog.log("[show] enchantment " + enchant.getKey().getKey() + " " + enchant.getValue());
        }
        for (Map.Entry<Attribute, List<AttributeModifier>> attribute : meta.getAttributeModifiers().entrySet()) {
            for (AttributeModifier modifier : attribute.getValue()) {
                ServerLog.log("[show] attribute " + attribute.getKey() + " " + modifier.getAmount() + " "
                        + modifier.getOperation() + " " + modifier.getSlot());
            }
        }
        if (meta.hasCustomModelData()) {
            ServerLog.log("[show] custom model data " + meta.getCustomModelData());
        }
        PersistentDataContainer container = meta.getPersistentDataContainer();
        for (NamespacedKey key : container.getKeys()) {
            ServerLog.log("[show] persistent " + key + " = " + container.getRawValue(key));
        }
        for (Map.Entry<String, Object> tag : meta.getNbtTags().entrySet()) {
            ServerLog.log("[show] nbt " + tag.getKey() + " = " + tag.getValue());
        }
    }

    /**
     * Runs one line of input: join, quit, op, give, show, stop, "NAME /COMMAND ARGS" or
     * "/COMMAND ARGS" (the console). Returns false after stop.
     */
    public static boolean run(String inputLine) {
        String line = inputLine.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "stop":
                    stop();
                    return false;
                case "join":
                    join(words[1]);
                    return true;
                case "quit":
                    quit(words[1]);
                    return true;
                case "op":
                    op(words[1]);
                    return true;
                case "give":
                    give(words[1], words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    return true;
                case "show":
                    show(words[1]);
                    return true;
                default:
                    break;
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            server.getConsoleSender().sendMessage("Bad input: " + line);
            return true;
        }
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
        } else if (words.length > 1 && words[1].startsWith("/")) {
            Player player = server.getPlayerExact(words[0]);
            if (player == null) {
                server.getConsoleSender().sendMessage("No player " + words[0] + " is online");
            } else {
                server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
            }
        } else {
            server.getConsoleSender().sendMessage("Unknown input: " + line);
        }
        return true;
    }
}
