// Stand-in for org.bukkit.event.inventory.InventoryClickEvent. The host constructor takes the
// clicked slot's item and the cursor directly instead of an InventoryView.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;
    private ItemStack currentItem;
    private ItemStack cursor;
    private boolean cancelled;

    /**
     * Host-only constructor.
     */
    public InventoryClickEvent(HumanEntity whoClicked, int rawSlot, ClickType click, InventoryAction action,
                               ItemStack currentItem, ItemStack cursor) {
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.click = click;
        this.action = action;
        // These stacks are kept only in fields, and setCurrentItem and setCursor just replace
        // them, while Bukkit writes them into the open inventory view, so the player's slot and
        // cursor change.
        this.currentItem = currentItem;
        this.cursor = cursor;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack stack) {
        this.cursor = stack;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ItemStack stack) {
        this.currentItem = stack;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
