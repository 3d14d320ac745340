// Stand-in for org.bukkit.block.Furnace: a furnace's state. Here it is kept by its block, so the
// inventory and the burn and cook times stay with the block.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends BlockState {

    private final FurnaceInventory inventory;
    /**
     * Never set here, so burn and cook times stay 0, unlike a lit furnace.
     */
    private short burnTime;
    private short cookTime;

    /**
     * Host-only: made by Block for a furnace block.
     */
    public Furnace(FurnaceInventory inventory) {
        this.inventory = inventory;
    }

    public FurnaceInventory getInventory() {
        return inventory;
    }

    /**
     * Ticks of fuel left.
     */
    public short getBurnTime() {
        return burnTime;
    }

    /**
     * Ticks the current item has cooked.
     */
    public short getCookTime() {
        return cookTime;
    }
}
