// Stand-in for org.bukkit.block.BlockState: the state of a block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {

    private final Block block;

    /**
     * Host-only: made by Block.getState.
     */
    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return block.getType();
    }

    public World getWorld() {
        return block.getWorld();
    }

    public Location getLocation() {
        return block.getLocation();
    }
}
