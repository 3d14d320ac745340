// Stands in for the shaded library's toast helper: a hidden one-criterion advancement is loaded,
// awarded (which shows the toast), then revoked and removed.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.InitApi;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;

import com.google.gson.JsonObject;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.entity.Player;

public class ToastUtil {

    private static final String CRITERION = "trigger";
    private static final long REMOVE_DELAY_TICKS = 10L;

    /**
     * Shows the player a toast with the icon and title; frame is task, goal or challenge. Call on
     * the main thread.
     */
    public static void sendToast(Player player, String key, Material icon, String title, String frame) {
        // Advancement keys allow lower case only.
        NamespacedKey namespacedKey = new NamespacedKey(InitApi.getPlugin(), key.toLowerCase(Locale.ROOT));
        // A toast of the same key still shown is replaced.
        Bukkit.getUnsafe().removeAdvancement(namespacedKey);
        Advancement advancement = Bukkit.getUnsafe().loadAdvancement(namespacedKey, toJson(icon, title, frame));
        if (advancement == null) {
            return;
        }
        AdvancementProgress progress = player.getAdvancementProgress(advancement);
        progress.awardCriteria(CRITERION);
        HandySchedulerUtil.runTaskLater(() -> {
            progress.revokeCriteria(CRITERION);
            Bukkit.getUnsafe().removeAdvancement(namespacedKey);
        }, REMOVE_DELAY_TICKS);
    }

    private static String toJson(Material icon, String title, String frame) {
        JsonObject iconJson = new JsonObject();
        iconJson.addProperty("id", "minecraft:" + icon.name().toLowerCase(Locale.ROOT));
        JsonObject display = new JsonObject();
        display.add("icon", iconJson);
        display.addProperty("title", BaseUtil.replaceChatColor(title));
        display.addProperty("description", "");
        display.addProperty("frame", frame);
        display.addProperty("show_toast", true);
        display.addProperty("announce_to_chat", false);
        display.addProperty("hidden", true);
        JsonObject trigger = new JsonObject();
        trigger.addProperty("trigger", "minecraft:impossible");
        JsonObject criteria = new JsonObject();
        criteria.add(CRITERION, trigger);
        JsonObject advancement = new JsonObject();
        advancement.add("display", display);
        advancement.add("criteria", criteria);
        return advancement.toString();
    }
}
