// Part of the replacement for the shaded library: its own listener, registered by
// InitApi.initListener, that turns each join into a HandyLoginEvent.
package cn.galladex.intensify.lib.internal;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HandyLoginListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Bukkit.getPluginManager().callEvent(new HandyLoginEvent(event.getPlayer()));
    }
}
