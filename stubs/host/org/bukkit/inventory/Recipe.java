// Stand-in for org.bukkit.inventory.Recipe: anything the server can craft or smelt.
package org.bukkit.inventory;

public interface Recipe {
}
