// Stand-in for org.bukkit.entity.Player: an online player. Chat, sounds and toasts the player would
// get are logged through server.ServerLog as "[NAME] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.command.CommandSender;
import server.ServerLog;

public class Player extends HumanEntity implements OfflinePlayer, CommandSender {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Map<NamespacedKey, AdvancementProgress> advancements = new HashMap<>();

    /**
     * Host-only: made by the Server when the player joins.
     */
    public Player(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
        this.uniqueId = uuidOf(name);
    }

    /**
     * Host-only: the offline-mode UUID of a name, the same on every join.
     */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * True while a player with this UUID is online.
     */
    @Override
    public boolean isOnline() {
        return server.getPlayer(uniqueId) != null;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return server.isOperator(uniqueId);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only operator status counts here; Bukkit also grants permissions through attachments and
        // each permission's default.
        return isOp();
    }

    @Override
    public void sendMessage(String message) {
        ServerLog.log("[" + name + "] " + message);
    }

    /**
     * Logs "[NAME] sound SOUND".
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored here.
        ServerLog.log("[" + name + "] sound " + sound.name());
    }

    /**
     * This player's progress on the advancement, kept until the advancement is removed.
     */
    public AdvancementProgress getAdvancementProgress(Advancement advancement) {
        synchronized (advancements) {
            return advancements.computeIfAbsent(advancement.getKey(), key -> new AdvancementProgress(this, advancement));
        }
    }

    /**
     * Host-only: forgets progress on a removed advancement.
     */
    public void forgetAdvancement(NamespacedKey key) {
        synchronized (advancements) {
            advancements.remove(key);
        }
    }
}
