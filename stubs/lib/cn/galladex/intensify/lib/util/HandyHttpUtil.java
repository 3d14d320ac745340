// Stands in for the shaded library's update check: the latest GitHub release ("tag_name") against
// the plug-in's version. The only code here that goes on the network; off unless configured.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.InitApi;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

public class HandyHttpUtil {

    private static final int TIMEOUT_MILLIS = 5000;

    /**
     * The newer version the check at enable found; null when none.
     */
    private static volatile String newVersion;

    /**
     * Tells an operator the newer version InitApi.checkVersion found, if any.
     */
    public static void checkVersion(Player player) {
        String version = newVersion;
        if (player.isOp() && version != null) {
            MessageUtil.sendMessage(player, newVersionMsg(version));
        }
    }

    /**
     * For an operator, fetches the URL off the main thread and tells them of a newer version.
     */
    public static void checkVersion(Player player, String url) {
        if (!player.isOp()) {
            return;
        }
        HandySchedulerUtil.runTaskAsynchronously(() -> {
            try {
                String latest = getLatestVersion(url);
                if (isNewer(latest, currentVersion())) {
                    MessageUtil.sendMessage(player, newVersionMsg(latest));
                }
            } catch (IOException | RuntimeException e) {
                MessageUtil.sendConsoleMessage(BaseUtil.getLangMsg("versionCheckFailureMsg", "&c检查更新失败: ") + e);
            }
        });
    }

    /**
     * Run off the main thread by InitApi.checkVersion: keeps a newer version and tells the
     * console. A failure is one console line.
     */
    public static void checkConsoleVersion(String url) {
        try {
            String latest = getLatestVersion(url);
            if (isNewer(latest, currentVersion())) {
                newVersion = latest;
                MessageUtil.sendConsoleMessage(newVersionMsg(latest));
            } else {
                MessageUtil.sendConsoleMessage(BaseUtil.getLangMsg("versionLatestMsg", "&a当前已是最新版本"));
            }
        } catch (IOException | RuntimeException e) {
            MessageUtil.sendConsoleMessage(BaseUtil.getLangMsg("versionCheckFailureMsg", "&c检查更新失败: ") + e);
        }
    }

    private static String newVersionMsg(String version) {
        return BaseUtil.getLangMsg("versionNewMsg", "&a发现新版本: ${version}, 当前版本: ${current}")
                .replace("${version}", version).replace("${current}", currentVersion());
    }

    private static String currentVersion() {
        return InitApi.getPlugin().getDescription().getVersion();
    }

    /**
     * The "tag_name" of the release JSON at the URL, without a leading "v".
     */
    private static String getLatestVersion(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("Accept", "application/vnd.github+json");
        connection.setRequestProperty("User-Agent", InitApi.getPlugin().getName());
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonElement tag = JsonParser.parseReader(reader).getAsJsonObject().get("tag_name");
                if (tag == null || tag.isJsonNull()) {
                    throw new IOException("no tag_name in " + url);
                }
                return tag.getAsString().replaceFirst("^[vV]", "").trim();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Compares the numbers of each dotted part: 1.10.0 is newer than 1.9.3.
     */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingInt(a[i]) : 0;
            int y = i < b.length ? leadingInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int leadingInt(String part) {
        String digits = part.replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
