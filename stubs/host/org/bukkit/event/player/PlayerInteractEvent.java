// Stand-in for org.bukkit.event.player.PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Action action;
    private final Block blockClicked;
    private boolean cancel;

    /**
     * The item and clicked face are ignored, and cancelling only sets a flag, while Bukkit keeps
     * both and turns cancelling into denied block and item use.
     */
    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
        super(who);
        this.action = action;
        this.blockClicked = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public boolean hasBlock() {
        return blockClicked != null;
    }

    public Block getClickedBlock() {
        return blockClicked;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
