package cn.galladex.intensify;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import server.ExampleServer;
import server.ServerLog;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * The shared fixture: the plug-in started once, on the stand-in server, as the example server
 * starts it. Tests use a player name of their own, so what one test stores or sees does not meet
 * another's.
 */
public final class TestServer {
    /**
     * Keyed by config identity and path. Each entry holds the config, the path and the value
     * before the first change.
     */
    private static final Map<String, Object[]> CHANGED = new HashMap<>();
    private static boolean started;

    private TestServer() {
    }

    public static synchronized void start() {
        if (!started) {
            // Cleared before starting, so data left from an earlier run does not reach these
            // tests.
            File folder = new File("target/test-server");
            deleteAll(folder);
            ExampleServer.start(folder);
            started = true;
        }
    }

    /**
     * An operator who has just joined, holding a new item of the given material (AIR for none).
     */
    public static Player player(String name, Material held) {
        start();
        ExampleServer.op(name);
        Player player = ExampleServer.join(name);
        // Replaces the main hand on each call, so a reused name starts with the given item.
        player.getInventory().setItemInMainHand(new ItemStack(held));
        return player;
    }

    /**
     * Runs "/playerIntensify ARGS" as the named player, or as the console for "console".
     */
    public static void command(String name, String args) {
        // The console line has no name in front.
        ExampleServer.run(("console".equals(name) ? "" : name + " ") + "/playerIntensify " + args);
    }

    public static ItemStack held(Player player) {
        return player.getInventory().getItemInMainHand();
    }

    /**
     * What the named player ("console" for the console) was sent or shown, without the "[NAME] "
     * prefix.
     */
    public static List<String> seen(String name) {
        String prefix = "[" + name + "] ";
        return ServerLog.lines().stream().filter(line -> line.startsWith(prefix))
                .map(line -> line.substring(prefix.length())).collect(Collectors.toList());
    }

    public static boolean saw(String name, String text) {
        return seen(name).stream().anyMatch(line -> line.contains(text));
    }

    /**
     * Waits up to five seconds for what an async task or a scheduled one does.
     */
    public static void await(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 5000 ms. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again before failing, so the thread keeps it.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /**
     * Sets a config value until restore() puts the first value back.
     */
    public static void set(FileConfiguration config, String path, Object value) {
        // putIfAbsent keeps the first value when a test sets the same path twice, so restore goes
        // back to the value from before the test.
        CHANGED.putIfAbsent(System.identityHashCode(config) + "|" + path, new Object[]{config, path, config.get(path)});
        config.set(path, value);
    }

    public static void restore() {
        for (Object[] change : CHANGED.values()) {
            ((FileConfiguration) change[0]).set((String) change[1], change[2]);
        }
        CHANGED.clear();
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        // Runs after the children are gone, because a folder can only be deleted when it is empty.
        file.delete();
    }
}
