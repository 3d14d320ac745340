// Stand-in for org.bukkit.inventory.Inventory: numbered slots of item stacks. getItem hands out the
// stack kept in the slot (changes to it show in the inventory, as on a real server); setItem and
// addItem keep copies.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] slots;
    /**
     * Slots 0 to storageSize - 1 take addItem.
     */
    private final int storageSize;

    protected Inventory(int size, int storageSize) {
        this.slots = new ItemStack[size];
        this.storageSize = storageSize;
    }

    /**
     * The stack in the slot, or null when the slot is empty.
     */
    public synchronized ItemStack getItem(int index) {
        ItemStack item = slots[index];
        if (item == null || item.getType().isAir() || item.getAmount() < 1) {
            slots[index] = null;
            return null;
        }
        return item;
    }

    /**
     * Puts a copy of the stack in the slot; null or AIR empties it.
     */
    public synchronized void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    /**
     * Adds the items, topping up similar stacks first, then filling empty slots. Returns what did not
     * fit, keyed by the argument's index.
     */
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            // A null item throws NullPointerException here; Bukkit throws
            // IllegalArgumentException.
            int remaining = item.getAmount();
            int max = item.getMaxStackSize();
            for (int slot = 0; slot < storageSize && remaining > 0; slot++) {
                ItemStack current = getItem(slot);
                if (current != null && current.isSimilar(item) && current.getAmount() < max) {
                    int moved = Math.min(remaining, max - current.getAmount());
                    current.setAmount(current.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < storageSize && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    int moved = Math.min(remaining, max);
                    ItemStack placed = item.clone();
                    placed.setAmount(moved);
                    slots[slot] = placed;
                    remaining -= moved;
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /**
     * Every slot's stack (null for an empty slot).
     */
    public synchronized ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    public synchronized boolean contains(Material material) {
        for (int i = 0; i < slots.length; i++) {
            ItemStack item = getItem(i);
            if (item != null && item.getType() == material) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when similar stacks add up to at least the amount.
     */
    public synchronized boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (int i = 0; i < slots.length; i++) {
            ItemStack current = getItem(i);
            if (current != null && current.isSimilar(item)) {
                found += current.getAmount();
            }
        }
        return found >= amount;
    }
}
