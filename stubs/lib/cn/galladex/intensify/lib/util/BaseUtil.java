// Stands in for the shaded library's general helpers: language messages, names, players, hooks.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.constants.BaseConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class BaseUtil {

    /**
     * The colour-translated language message; "" when the key is missing.
     */
    public static String getLangMsg(String key) {
        return getLangMsg(key, "");
    }

    public static String getLangMsg(String key, String defaultMsg) {
        FileConfiguration lang = BaseConstants.LANG_CONFIG;
        String msg = null;
        if (lang != null) {
            // A message written as a list is its lines joined.
            msg = lang.isList(key) ? String.join("\n", lang.getStringList(key)) : lang.getString(key);
        }
        return replaceChatColor(msg != null ? msg : defaultMsg);
    }

    /**
     * The language message with each key of the map (e.g. "${name}") replaced by its value.
     */
    public static String getLangMsg(String key, Map<String, String> replacements) {
        String msg = getLangMsg(key);
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            msg = msg.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return msg;
    }

    /**
     * The item's display name, or its material name when it has none.
     */
    public static String getDisplayName(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null && itemMeta.hasDisplayName()) {
            return itemMeta.getDisplayName();
        }
        return itemStack.getType().name();
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return Bukkit.getOfflinePlayer(uuid);
    }

    /**
     * With no name, the sender, who must be a player; else the online player of that name. Fails
     * with msg when there is none.
     */
    public static Player getOnlinePlayer(CommandSender sender, String playerName, String msg) {
        if (playerName == null) {
            return AssertUtil.notPlayer(sender, msg);
        }
        Player player = Bukkit.getPlayerExact(playerName);
        AssertUtil.notNull(player, sender, msg);
        return player;
    }

    /**
     * Whether that plug-in is present and enabled; tells the console the matching message.
     */
    public static boolean hook(String pluginName, String succeedLangKey, String failureLangKey) {
        Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginName);
        boolean hooked = plugin != null && plugin.isEnabled();
        MessageUtil.sendConsoleMessage(getLangMsg(hooked ? succeedLangKey : failureLangKey));
        return hooked;
    }

    /**
     * Translates '&' colour codes; null stays null.
     */
    public static String replaceChatColor(String str) {
        return str == null ? null : ChatColor.translateAlternateColorCodes('&', str);
    }

    public static List<String> replaceChatColor(List<String> strList) {
        List<String> list = new ArrayList<>();
        if (strList != null) {
            for (String str : strList) {
                list.add(replaceChatColor(str));
            }
        }
        return list;
    }
}
