// Stand-in for org.bukkit.configuration.ConfigurationSection (with the behaviour of MemorySection):
// values under dotted paths through nested sections. A getter's default stands for a missing value
// or one of another type, as on a real server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    /**
     * The keys of this section; with deep, also every path below (e.g. "a", "a.b").
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String subKey : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + subKey);
                }
            }
        }
        return keys;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        return get(path, null);
    }

    /**
     * The value at the dotted path, or def when there is none; "" is this section.
     */
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        // The separator is always '.' here; Bukkit's options can change it.
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    /**
     * Sets the value at the dotted path, making sections on the way; null removes it. A map becomes a
     * section.
     */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            Object child = map.get(key);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = createSection(key);
            }
            ((ConfigurationSection) child).set(path.substring(dot + 1), value);
            return;
        }
        if (value == null) {
            map.remove(path);
        } else if (value instanceof Map) {
            createSection(path, (Map<?, ?>) value);
        } else {
            map.put(path, value);
        }
    }

    /**
     * An empty section at the path, replacing what was there.
     */
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            Object child = map.get(key);
            if (!(child instanceof ConfigurationSection)) {
                child = createSection(key);
            }
            return ((ConfigurationSection) child).createSection(path.substring(dot + 1));
        }
        ConfigurationSection section = new ConfigurationSection();
        map.put(path, section);
        return section;
    }

    /**
     * A section at the path holding the map's entries; keys such as 1 become "1".
     */
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        values.forEach((key, value) -> {
            if (value instanceof Map) {
                section.createSection(String.valueOf(key), (Map<?, ?>) value);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    /**
     * A scalar (text, number, boolean) as text, else def.
     */
    public String getString(String path, String def) {
        Object value = get(path, def);
        // Bukkit returns toString of any non-null value; here a section or list gives def.
        return isScalar(value) ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    /**
     * Any number, cut to an int, else def.
     */
    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0D);
    }

    /**
     * Any number (ints too), else def.
     */
    public double getDouble(String path, double def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<?> getList(String path) {
        return getList(path, null);
    }

    public List<?> getList(String path, List<?> def) {
        Object value = get(path, def);
        return value instanceof List ? (List<?>) value : def;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    /**
     * The list's scalars as text (other entries are left out); an empty list when there is no list.
     */
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object object : list) {
            if (isScalar(object)) {
                result.add(String.valueOf(object));
            }
        }
        return result;
    }

    private static boolean isScalar(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character;
    }

    /**
     * Host-only: this section as nested plain maps, for saving.
     */
    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(key, value instanceof ConfigurationSection
                ? ((ConfigurationSection) value).toMap() : value));
        return result;
    }
}
