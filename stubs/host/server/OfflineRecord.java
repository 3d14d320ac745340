// Host-only: the server's record of a player who is not online (an OfflinePlayer), with the
// inventory the player left with.
package server;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class OfflineRecord implements OfflinePlayer {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private ItemStack[] contents = new ItemStack[0];

    public OfflineRecord(Server server, String name, UUID uniqueId) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    /**
     * The name, or null for a player the server never saw.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(uniqueId);
    }

    @Override
    public boolean isOp() {
        return server.isOperator(uniqueId);
    }

    /**
     * The inventory the player left with.
     */
    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] contents) {
        this.contents = contents.clone();
    }
}
