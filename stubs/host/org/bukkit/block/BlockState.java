// Stand-in for org.bukkit.block.BlockState: the state of a block.
package org.bukkit.block;

/**
 * Empty here; Bukkit's BlockState also has members such as getType and update.
 */
public class BlockState {
}
