// Stands in for the shaded library's inventory helpers.
package cn.galladex.intensify.lib.inventory;

import java.util.Optional;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class HandyInventoryUtil {

    /**
     * The player who clicked, empty when it was no player.
     */
    public static Optional<Player> getPlayer(InventoryClickEvent event) {
        HumanEntity whoClicked = event.getWhoClicked();
        return whoClicked instanceof Player ? Optional.of((Player) whoClicked) : Optional.empty();
    }
}
