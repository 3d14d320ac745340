// Stand-in for org.bukkit.Particle: the particles a world can record being spawned.
package org.bukkit;

public enum Particle {
    DUST;

    /**
     * Stand-in for Particle.DustOptions: the colour and size of a DUST particle.
     */
    public static class DustOptions {

        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }

        public Color getColor() {
            return color;
        }

        public float getSize() {
            return size;
        }
    }
}
