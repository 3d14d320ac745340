// Stands in for the shaded library's messaging helpers; '&' colour codes are translated.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.constants.BaseConstants;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtil {

    /**
     * Sends the message; a null or empty one is skipped.
     */
    public static void sendMessage(CommandSender sender, String msg) {
        if (sender == null || msg == null || msg.isEmpty()) {
            return;
        }
        sender.sendMessage(BaseUtil.replaceChatColor(msg));
    }

    /**
     * To every online player and the console.
     */
    public static void sendAllMessage(String msg) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            sendMessage(player, msg);
        }
        sendConsoleMessage(msg);
    }

    public static void sendConsoleMessage(String msg) {
        sendMessage(Bukkit.getConsoleSender(), msg);
    }

    /**
     * Only when config.yml has debug: true.
     */
    public static void sendDebugMessage(Player player, String msg) {
        if (isDebug()) {
            sendMessage(player, msg);
        }
    }

    public static void sendConsoleDebugMessage(String msg) {
        if (isDebug()) {
            sendConsoleMessage(msg);
        }
    }

    private static boolean isDebug() {
        return BaseConstants.CONFIG != null && BaseConstants.CONFIG.getBoolean("debug");
    }
}
