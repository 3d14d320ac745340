// Stand-in for org.bukkit.Sound: the sounds the host can play to a player.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE
}
