// Stand-in for com.gmail.filoghost.holographicdisplays.api.HologramsAPI: creates and lists each
// plug-in's holograms.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

    private static final List<Hologram> HOLOGRAMS = new ArrayList<>();

    private HologramsAPI() {
    }

    /**
     * HolographicDisplays refuses hologram creation off the main thread. This stub allows any
     * thread.
     */
    public static Hologram createHologram(Plugin plugin, Location source) {
        Hologram hologram = new Hologram(plugin, source);
        synchronized (HOLOGRAMS) {
            HOLOGRAMS.add(hologram);
        }
        return hologram;
    }

    /**
     * The plug-in's holograms that are not deleted.
     */
    public static Collection<Hologram> getHolograms(Plugin plugin) {
        List<Hologram> result = new ArrayList<>();
        synchronized (HOLOGRAMS) {
            HOLOGRAMS.removeIf(Hologram::isDeleted);
            for (Hologram hologram : HOLOGRAMS) {
                if (hologram.getCreatorPlugin() == plugin) {
                    result.add(hologram);
                }
            }
        }
        return result;
    }
}
