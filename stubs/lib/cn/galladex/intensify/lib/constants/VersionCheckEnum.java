// Stands in for the shaded library's server version table.
package cn.galladex.intensify.lib.constants;

import org.bukkit.Bukkit;

/**
 * Server versions a feature may need. The id grows with the version: major * 10000 + minor * 100
 * + patch, e.g. 1.21.9 gives 12109.
 */
public enum VersionCheckEnum {
    V_1_7("1.7"),
    V_1_9("1.9"),
    V_1_13("1.13"),
    V_1_14("1.14"),
    V_1_16("1.16"),
    V_1_21("1.21"),
    V_1_21_9("1.21.9"),
    V_1_21_11("1.21.11");

    private final int versionId;

    VersionCheckEnum(String version) {
        this.versionId = toVersionId(version);
    }

    public int getVersionId() {
        return versionId;
    }

    /**
     * The highest constant not above the running server, read from Bukkit.getBukkitVersion()
     * (e.g. "1.21.11-R0.1-SNAPSHOT"); the lowest when the server is older than all of them.
     */
    public static VersionCheckEnum getEnum() {
        int running = toVersionId(Bukkit.getBukkitVersion().split("-")[0]);
        VersionCheckEnum result = V_1_7;
        for (VersionCheckEnum value : values()) {
            if (value.versionId <= running) {
                result = value;
            }
        }
        return result;
    }

    private static int toVersionId(String version) {
        String[] parts = version.trim().split("\\.");
        int id = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].replaceAll("\\D.*$", ""));
                } catch (NumberFormatException ignored) {
                    // a non-numeric part counts as 0
                }
            }
            id = id * 100 + part;
        }
        return id;
    }
}
