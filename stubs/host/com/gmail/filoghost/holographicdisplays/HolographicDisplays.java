// Stand-in for the HolographicDisplays plug-in's main class: a plug-in named HolographicDisplays
// whose holograms are kept by HologramsAPI.
package com.gmail.filoghost.holographicdisplays;

import org.bukkit.plugin.java.JavaPlugin;

public class HolographicDisplays extends JavaPlugin {
}
