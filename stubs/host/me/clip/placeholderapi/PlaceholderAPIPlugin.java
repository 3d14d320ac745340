// Stand-in for PlaceholderAPI's main class: a plug-in named PlaceholderAPI; the expansions
// themselves are kept by PlaceholderAPI.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
