/*
 * Boots the plugin: onEnable stores the running instance in a static field, loads configuration,
 * registers recipes, probes three optional plugins and records in static flags which hooks
 * succeeded, and prints a console banner. It then lets InitApi register commands, listeners,
 * database entities, metrics and the update check before starting scheduled tasks. Other classes
 * read INSTANCE and the flags afterwards; for example, CreateHdCommand refuses to run while
 * USE_HOLOGRAPHIC_DISPLAYS is false.
 */
package cn.galladex.intensify;

import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.lib.InitApi;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyUtil;
import cn.galladex.intensify.util.PlaceholderUtil;
import cn.galladex.intensify.util.ScheduledTask;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerIntensify extends JavaPlugin {

    /**
     * Null until onEnable runs. It is assigned first there because the InitApi lookup and the
     * later setup calls receive it.
     */
    public static PlayerIntensify INSTANCE;
    /**
     * Result of the hologram plugin hook; commands that create holograms check it before calling
     * the hologram API.
     */
    public static boolean USE_HOLOGRAPHIC_DISPLAYS;
    /**
     * True only when the NBTAPI hook succeeded. The NBT route of IntensifyService is skipped while
     * this is false.
     */
    public static boolean USE_NBT_API;

    @Override
    public void onEnable() {
        INSTANCE = this;
        final InitApi initApi = InitApi.getInstance(INSTANCE);
        // 初始化配置
        ConfigUtil.init();
        // Called after ConfigUtil.init, so any configuration it reads is already loaded.
        SwordEnum.refreshCache();
        // 加载合成列表
        IntensifyUtil.addRecipe(INSTANCE);
        USE_HOLOGRAPHIC_DISPLAYS = BaseUtil.hook("HolographicDisplays", "HolographicDisplaysSucceedMsg", "HolographicDisplaysFailureMsg");
        // 使用的papi
        if (BaseUtil.hook("PlaceholderAPI", "placeholderAPISucceedMsg", "placeholderAPIFailureMsg")) {
            // 注册变量
            new PlaceholderUtil(INSTANCE).register();
        }
        USE_NBT_API = BaseUtil.hook("NBTAPI", "NBTAPISucceedMsg", "NBTAPIFailureMsg");
        // The first element is an empty string, so the banner starts with a blank console line.
        List<String> bannerList = Arrays.asList("",
                " ____  _                      ___       _                 _  __       ",
                "|  _ \\| | __ _ _   _  ___ _ _|_ _|_ __ | |_ ___ _ __  ___(_)/ _|_   _ ",
                "| |_) | |/ _` | | | |/ _ \\ '__| || '_ \\| __/ _ \\ '_ \\/ __| | |_| | | |",
                "|  __/| | (_| | |_| |  __/ |  | || | | | ||  __/ | | \\__ \\ |  _| |_| |",
                "|_|   |_|\\__,_|\\__, |\\___|_| |___|_| |_|\\__\\___|_| |_|___/_|_|  \\__, |",
                "               |___/                                            |___/  ");
        for (String bannerLine : bannerList) {
            MessageUtil.sendConsoleMessage(ChatColor.DARK_AQUA + bannerLine);
        }
        // 注册事件及命令和是否使用数据库
        initApi.initCommand("cn.galladex.intensify.command")
                .initListener("cn.galladex.intensify.listener")
                .enableSql("cn.galladex.intensify.entity")
                .addMetrics(10303)
                .checkVersion(ConfigUtil.CONFIG.getBoolean("isCheckUpdate"),
                        "https://api.github.com/repos/example-dev/PlayerIntensifyVersions/releases/latest");
        // 加载任务
        ScheduledTask.init();
        MessageUtil.sendConsoleMessage("§a已成功载入服务器！");
        MessageUtil.sendConsoleMessage("§aAuthor:plugin_dev 使用文档: https://docs.example/wiki/PlayerIntensify/README/");
    }


    @Override
    public void onDisable() {
        // All shutdown work is delegated to InitApi; nothing else is released here.
        InitApi.disable();
    }
}
