// Stand-in for org.bukkit.event.HandlerList. Each event type keeps one; the handlers themselves are
// kept and called by org.bukkit.plugin.PluginManager.
package org.bukkit.event;

public class HandlerList {

    public HandlerList() {
    }
}
