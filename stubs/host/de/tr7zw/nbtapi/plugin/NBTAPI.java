// Stand-in for the NBT-API plug-in's main class: a plug-in named NBTAPI.
package de.tr7zw.nbtapi.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class NBTAPI extends JavaPlugin {
}
