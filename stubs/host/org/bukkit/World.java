// Stand-in for org.bukkit.World: a named world holding blocks, chunks and dropped items. Drops are
// logged; spawned particles are recorded for tests but not printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import server.ServerLog;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<String, Chunk> chunks = new HashMap<>();
    private final List<Item> droppedItems = new ArrayList<>();
    private final List<SpawnedParticle> particles = new ArrayList<>();

    /**
     * Host-only: made by the Server.
     */
    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The block at the coordinates; the same object every time, STONE below y 64 and AIR above
     * until set.
     */
    public Block getBlockAt(int x, int y, int z) {
        synchronized (blocks) {
            return blocks.computeIfAbsent(x + "," + y + "," + z,
                    key -> new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
        }
    }

    public Chunk getChunkAt(int x, int z) {
        synchronized (chunks) {
            return chunks.computeIfAbsent(x + "," + z, key -> new Chunk(this, x, z));
        }
    }

    /**
     * Drops a copy of the item and logs "drop MATERIAL xAMOUNT "name" at world x y z".
     */
    public Item dropItem(Location location, ItemStack item) {
        Item dropped = new Item(location, item.clone());
        synchronized (droppedItems) {
            droppedItems.add(dropped);
        }
        ItemMeta meta = item.getItemMeta();
        String displayName = meta != null && meta.hasDisplayName() ? meta.getDisplayName() : "";
        ServerLog.log("drop " + item.getType() + " x" + item.getAmount() + " \"" + displayName + "\" at " + name + " "
                + ServerLog.num(location.getX()) + " " + ServerLog.num(location.getY()) + " " + ServerLog.num(location.getZ()));
        return dropped;
    }

    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count,
                                  double offsetX, double offsetY, double offsetZ, T data) {
        synchronized (particles) {
            // Only x is kept; the particle, y, z, count, offsets and data are ignored, unlike
            // Bukkit, which shows the particles to nearby players.
            particles.add(new SpawnedParticle(x));
        }
    }

    /**
     * Host-only: the items dropped in this world so far.
     */
    public List<Item> getDroppedItems() {
        synchronized (droppedItems) {
            return new ArrayList<>(droppedItems);
        }
    }

    /**
     * Host-only: the particles spawned in this world so far.
     */
    public List<SpawnedParticle> getSpawnedParticles() {
        synchronized (particles) {
            return new ArrayList<>(particles);
        }
    }

    /**
     * Host-only: one spawned particle.
     */
    public static class SpawnedParticle {

        public final double x;

        public SpawnedParticle(double x) {
            this.x = x;
        }
    }
}
