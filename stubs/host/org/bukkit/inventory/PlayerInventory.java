// Stand-in for org.bukkit.inventory.PlayerInventory: 36 storage slots (0-8 the hotbar), then boots,
// leggings, chestplate, helmet (36-39) and the off hand (40).
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    /**
     * Always 0 here; Bukkit's setHeldItemSlot can change it.
     */
    private int heldItemSlot;

    /**
     * Host-only: made by HumanEntity.
     */
    public PlayerInventory() {
        super(41, 36);
    }

    /**
     * The stack in the held slot, or an AIR stack (not kept) when the hand is empty.
     */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }
}
