// Stand-in for org.bukkit.advancement.Advancement: an advancement loaded from its JSON, with the
// toast title and criteria the host needs.
package org.bukkit.advancement;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.bukkit.NamespacedKey;

public class Advancement {

    private final NamespacedKey key;
    private final String title;
    private final boolean showToast;
    private final Set<String> criteria = new LinkedHashSet<>();

    /**
     * Host-only: parses the advancement JSON (display.title, display.show_toast, criteria).
     */
    public Advancement(NamespacedKey key, String json) {
        this.key = key;
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject display = root.has("display") ? root.getAsJsonObject("display") : new JsonObject();
        this.title = display.has("title") ? text(display.get("title")) : "";
        this.showToast = !display.has("show_toast") || display.get("show_toast").getAsBoolean();
        if (root.has("criteria")) {
            criteria.addAll(root.getAsJsonObject("criteria").keySet());
        }
    }

    /**
     * The plain text of a JSON text component: a string, an object with "text" and "extra", or an array.
     */
    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        StringBuilder builder = new StringBuilder();
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(part -> builder.append(text(part)));
            return builder.toString();
        }
        JsonObject object = element.getAsJsonObject();
        builder.append(text(object.get("text")));
        if (object.has("extra")) {
            builder.append(text(object.get("extra")));
        }
        return builder.toString();
    }

    public NamespacedKey getKey() {
        return key;
    }

    public Collection<String> getCriteria() {
        return Collections.unmodifiableSet(criteria);
    }

    /**
     * Host-only: the toast title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Host-only: whether completing it shows a toast.
     */
    public boolean isShowToast() {
        return showToast;
    }
}
