// Stand-in for com.gmail.filoghost.holographicdisplays.api.line.ItemLine: a floating item in a hologram.
package com.gmail.filoghost.holographicdisplays.api.line;

import org.bukkit.inventory.ItemStack;

public class ItemLine {

    private final ItemStack itemStack;

    /**
     * Host-only: made by Hologram.appendItemLine.
     */
    public ItemLine(ItemStack itemStack) {
        this.itemStack = itemStack.clone();
    }

    public ItemStack getItemStack() {
        return itemStack.clone();
    }
}
