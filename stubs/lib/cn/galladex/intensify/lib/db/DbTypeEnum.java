// Stands in for the shaded library's table of database types.
package cn.galladex.intensify.lib.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Database types the storage knows by name. This replacement opens SQLite only.
 */
public enum DbTypeEnum {
    MySQL,
    SQLite;

    /**
     * The type names, for tab completion.
     */
    public static List<String> getEnum() {
        List<String> names = new ArrayList<>();
        for (DbTypeEnum value : values()) {
            names.add(value.name());
        }
        return names;
    }
}
