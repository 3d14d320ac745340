// Stand-in for me.clip.placeholderapi.expansion.PlaceholderExpansion: a plug-in's set of
// placeholders, answered by onRequest.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /**
     * The value of %identifier_params%, or null to leave it as it is.
     */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean persist() {
        return false;
    }

    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }
}
