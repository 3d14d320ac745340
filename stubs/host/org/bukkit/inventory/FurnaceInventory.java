// Stand-in for org.bukkit.inventory.FurnaceInventory: the smelting (0), fuel (1) and result (2) slots.
package org.bukkit.inventory;

public class FurnaceInventory extends Inventory {

    /**
     * Host-only: made by a furnace block.
     */
    public FurnaceInventory() {
        super(3, 3);
    }

    public ItemStack getSmelting() {
        return getItem(0);
    }

    public void setSmelting(ItemStack stack) {
        setItem(0, stack);
    }
}
