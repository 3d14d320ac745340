// Stand-in for org.bukkit.event.block.Action: what a PlayerInteractEvent was.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
