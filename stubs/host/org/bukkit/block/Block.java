// Stand-in for org.bukkit.block.Block: one block of a world with its type, metadata and, for a
// furnace, the furnace's inventory and burn and cook times.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.metadata.MetadataValue;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private final Map<String, List<MetadataValue>> metadata = new LinkedHashMap<>();
    private Furnace furnace;

    /**
     * Host-only: made by World.getBlockAt.
     */
    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        setType(type);
    }

    public Material getType() {
        return type;
    }

    /**
     * A furnace gets an empty inventory and zero times; any other type drops them.
     */
    public void setType(Material type) {
        this.type = type;
        if (type == Material.FURNACE) {
            if (furnace == null) {
                furnace = new Furnace(new FurnaceInventory());
            }
        } else {
            furnace = null;
        }
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /**
     * A Furnace for a furnace block (its data stays with the block), else a plain BlockState.
     */
    public BlockState getState() {
        // Unlike Bukkit, where getState gives a snapshot that needs update(), the Furnace returned
        // here is the block's own live object.
        return furnace != null ? furnace : new BlockState();
    }

    /**
     * Replaces the value kept for the same plug-in under the key.
     */
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        synchronized (metadata) {
            List<MetadataValue> values = metadata.computeIfAbsent(metadataKey, key -> new ArrayList<>());
            values.removeIf(value -> value.getOwningPlugin() == newMetadataValue.getOwningPlugin());
            values.add(newMetadataValue);
        }
    }

    public List<MetadataValue> getMetadata(String metadataKey) {
        synchronized (metadata) {
            List<MetadataValue> values = metadata.get(metadataKey);
            return values == null ? new ArrayList<>() : new ArrayList<>(values);
        }
    }

    public boolean hasMetadata(String metadataKey) {
        synchronized (metadata) {
            List<MetadataValue> values = metadata.get(metadataKey);
            return values != null && !values.isEmpty();
        }
    }
}
