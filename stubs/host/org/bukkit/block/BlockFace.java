// Stand-in for org.bukkit.block.BlockFace: the side of a block that was clicked.
package org.bukkit.block;

/**
 * Only UP exists here; Bukkit's BlockFace has every side.
 */
public enum BlockFace {
    UP
}
