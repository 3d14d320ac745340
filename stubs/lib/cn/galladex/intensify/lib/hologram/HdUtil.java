// Stands in for the shaded library's hologram helper (through the HolographicDisplays API).
package cn.galladex.intensify.lib.hologram;

import cn.galladex.intensify.lib.InitApi;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.List;

import org.bukkit.Location;

public class HdUtil {

    /**
     * The plug-in's hologram at that place (same world and coordinates) gets these lines instead
     * of its own; with none there, a new one is made.
     */
    public static void upsert(Location location, List<String> lines) {
        Hologram target = null;
        for (Hologram hologram : HologramsAPI.getHolograms(InitApi.getPlugin())) {
            if (!hologram.isDeleted() && samePlace(hologram.getLocation(), location)) {
                target = hologram;
                break;
            }
        }
        if (target == null) {
            target = HologramsAPI.createHologram(InitApi.getPlugin(), location);
        } else {
            target.clearLines();
        }
        for (String line : lines) {
            target.appendTextLine(line);
        }
    }

    private static boolean samePlace(Location a, Location b) {
        return a.getWorld() != null && b.getWorld() != null && a.getWorld().getName().equals(b.getWorld().getName())
                && a.getX() == b.getX() && a.getY() == b.getY() && a.getZ() == b.getZ();
    }
}
