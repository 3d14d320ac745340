// Stand-in for de.tr7zw.nbtapi.iface.ReadWriteItemNBT: the writable tags of one item.
package de.tr7zw.nbtapi.iface;

import java.util.Map;

public class ReadWriteItemNBT {

    private final Map<String, Object> tags;

    /**
     * Host-only: made by NBT.modify over the item meta's tag map.
     */
    public ReadWriteItemNBT(Map<String, Object> tags) {
        this.tags = tags;
    }

    public void removeKey(String key) {
        tags.remove(key);
    }

    public void setDouble(String key, Double value) {
        tags.put(key, value);
    }

    public void setString(String key, String value) {
        tags.put(key, value);
    }
}
