// Stand-in for org.bukkit.UnsafeValues: here only loading and removing advancements from JSON.
package org.bukkit;

import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;

public class UnsafeValues {

    private final Server server;

    /**
     * Host-only: made by the Server.
     */
    public UnsafeValues(Server server) {
        this.server = server;
    }

    /**
     * Loads an advancement; a key already loaded is refused, as on a real server.
     */
    public Advancement loadAdvancement(NamespacedKey key, String advancement) {
        Advancement loaded = new Advancement(key, advancement);
        if (server.getAdvancements().putIfAbsent(key, loaded) != null) {
            throw new IllegalArgumentException("Advancement " + key + " already exists.");
        }
        return loaded;
    }

    /**
     * Removes the advancement and every player's progress on it.
     */
    public boolean removeAdvancement(NamespacedKey key) {
        if (server.getAdvancements().remove(key) == null) {
            return false;
        }
        for (Player player : server.getOnlinePlayers()) {
            player.forgetAdvancement(key);
        }
        return true;
    }
}
