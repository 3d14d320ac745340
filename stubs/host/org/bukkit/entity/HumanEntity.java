// Stand-in for org.bukkit.entity.HumanEntity: a living entity with a player inventory and a game mode.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity {

    private final PlayerInventory inventory = new PlayerInventory();
    /**
     * No setter here, so always SURVIVAL.
     */
    private GameMode gameMode = GameMode.SURVIVAL;

    protected HumanEntity(Location location) {
        super(EntityType.PLAYER, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
}
