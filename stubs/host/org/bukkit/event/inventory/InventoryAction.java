// Stand-in for org.bukkit.event.inventory.InventoryAction: what a click does to the items.
package org.bukkit.event.inventory;

public enum InventoryAction {
    SWAP_WITH_CURSOR
}
