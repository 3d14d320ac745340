// Stand-in for org.bukkit.Particle: the particles a world can record being spawned.
package org.bukkit;

public enum Particle {
    DUST;

    /**
     * Stand-in for Particle.DustOptions: the colour and size of a DUST particle.
     */
    public static class DustOptions {

        /**
         * Both arguments are ignored, while Bukkit's DustOptions keeps the colour and size.
         */
        public DustOptions(Color color, float size) {
        }
    }
}
