// Stand-in for org.bukkit.event.inventory.ClickType: which button or key made an inventory click.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT;

    public boolean isLeftClick() {
        return this == LEFT;
    }
}
