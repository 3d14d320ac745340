// Stands in for the shaded library's JSON helper (on Gson).
package cn.galladex.intensify.lib.core;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads the JSON into a new object of the class; null for null or empty text.
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
