// Stand-in for org.bukkit.Chunk: a 16 x 16 column of a world, known by its chunk coordinates.
package org.bukkit;

public class Chunk {

    private final World world;
    private final int x;
    private final int z;

    /**
     * Host-only: made by World.getChunkAt, one object per chunk.
     */
    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public World getWorld() {
        return world;
    }
}
