// Stands in for the shaded library's item meta helpers; persistent data is text under the
// plug-in's NamespacedKey.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.InitApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemMetaUtil {

    /**
     * A new mutable copy of the lore, empty when there is none.
     */
    public static List<String> getLore(ItemMeta itemMeta) {
        if (itemMeta == null || !itemMeta.hasLore() || itemMeta.getLore() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(itemMeta.getLore());
    }

    /**
     * Removes one lore line per line given (matched after colour translation).
     */
    public static void removeLore(ItemMeta itemMeta, List<String> lines) {
        List<String> lore = getLore(itemMeta);
        for (String line : BaseUtil.replaceChatColor(lines)) {
            lore.remove(line);
        }
        itemMeta.setLore(lore);
    }

    /**
     * Sets the colour-translated lore.
     */
    public static void setLore(ItemMeta itemMeta, List<String> lore) {
        itemMeta.setLore(BaseUtil.replaceChatColor(lore));
    }

    public static void setDisplayName(ItemMeta itemMeta, String displayName) {
        itemMeta.setDisplayName(BaseUtil.replaceChatColor(displayName));
    }

    public static Optional<String> getPersistentData(ItemMeta itemMeta, String key) {
        if (itemMeta == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(itemMeta.getPersistentDataContainer().get(namespacedKey(key), PersistentDataType.STRING));
    }

    public static void setPersistentData(ItemMeta itemMeta, String value, String key) {
        itemMeta.getPersistentDataContainer().set(namespacedKey(key), PersistentDataType.STRING, value);
    }

    private static NamespacedKey namespacedKey(String key) {
        return new NamespacedKey(InitApi.getPlugin(), key);
    }
}
