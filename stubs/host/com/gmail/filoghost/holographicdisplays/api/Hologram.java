// Stand-in for com.gmail.filoghost.holographicdisplays.api.Hologram: lines of text and items at a
// place. Each change logs "hologram <world> <x> <y> <z>: <line> | <line> ...".
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import server.ServerLog;

public class Hologram {

    private final Plugin plugin;
    private final Location location;
    private final List<Object> lines = new ArrayList<>();
    private boolean deleted;

    /**
     * Host-only: made by HologramsAPI.createHologram.
     */
    public Hologram(Plugin plugin, Location location) {
        this.plugin = plugin;
        this.location = location.clone();
    }

    /**
     * Host-only: the plug-in that made it.
     */
    public Plugin getCreatorPlugin() {
        return plugin;
    }

    public Location getLocation() {
        return location.clone();
    }

    public synchronized TextLine appendTextLine(String text) {
        TextLine line = new TextLine(text);
        lines.add(line);
        logLines();
        return line;
    }

    public synchronized ItemLine appendItemLine(ItemStack itemStack) {
        ItemLine line = new ItemLine(itemStack);
        lines.add(line);
        logLines();
        return line;
    }

    public synchronized void clearLines() {
        lines.clear();
        logLines();
    }

    public synchronized void delete() {
        deleted = true;
        lines.clear();
        ServerLog.log(prefix() + " deleted");
    }

    public synchronized boolean isDeleted() {
        return deleted;
    }

    private String prefix() {
        return "hologram " + location.getWorld().getName() + " " + ServerLog.num(location.getX()) + " "
                + ServerLog.num(location.getY()) + " " + ServerLog.num(location.getZ());
    }

    /**
     * HolographicDisplays shows these lines to players in the world. This stub only writes them to
     * the server log.
     */
    private void logLines() {
        List<String> texts = new ArrayList<>();
        for (Object line : lines) {
            texts.add(line instanceof TextLine ? ((TextLine) line).getText()
                    : "[item " + ((ItemLine) line).getItemStack().getType() + "]");
        }
        ServerLog.log(prefix() + ": " + String.join(" | ", texts));
    }
}
