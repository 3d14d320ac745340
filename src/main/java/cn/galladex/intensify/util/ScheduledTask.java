/*
 * Starts two repeating asynchronous jobs through init: one empties the shared chunk set on a fixed
 * period, and the other rebuilds the ranking hologram at a configured location. Each reads its
 * period from config once, when it is scheduled, while its on/off switches are read again on every
 * run.
 */
package cn.galladex.intensify.util;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.CollUtil;
import cn.galladex.intensify.lib.hologram.HdUtil;
import cn.galladex.intensify.lib.internal.HandyRunnable;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;
import cn.galladex.intensify.service.PlayerIntensifyService;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * 定时
 */
public class ScheduledTask {

    public static void init(){
        clearLocationTask();
        refreshHdTask();
    }

    /**
     * 定时清理区块锁存数据
     */
    public static void clearLocationTask() {
        // The (long) cast makes the seconds-times-20 product a long, so the default 1800 gives a
        // period of 36000 after a first delay of 20.
        HandySchedulerUtil.runTaskTimerAsynchronously(()->{
            // Checked on each run, so disabling the limit only skips the clear and the timer keeps
            // going.
            boolean isChunkLimit = BaseConstants.CONFIG.getBoolean("isChunkLimit", true);
            if(!isChunkLimit){
                return;
            }
            IntensifyConstants.CHUNK_SET.clear();
        },20L, (long) BaseConstants.CONFIG.getInt("chunkLimitTime", 1800) * 20);
    }

    /**
     * 刷新全息
     */
    public static void refreshHdTask(){
        // Read once, so the default 60 gives a period of 1200 in the scheduling call below.
        int refresh = ConfigUtil.HOLOGRAM_CONFIG.getInt("hdLocation.refresh", 60);
        HandyRunnable handyRunnable = new HandyRunnable() {
            @Override
            public void run() {
                // Cancels for good. Setting USE_HOLOGRAPHIC_DISPLAYS again later does not restart the task.
                if(!PlayerIntensify.USE_HOLOGRAPHIC_DISPLAYS){
                    cancel();
                    return;
                }
                boolean enable = ConfigUtil.HOLOGRAM_CONFIG.getBoolean("hdLocation.enable");
                if(!enable){
                    return;
                }
                String world = ConfigUtil.HOLOGRAM_CONFIG.getString("hdLocation.world", "");
                World bukkitWorld = Bukkit.getWorld(world);
                // A world name that does not resolve skips this run without touching the hologram.
                if(bukkitWorld == null){
                    return;
                }
                List<PlayerIntensifyEntity> ranking = PlayerIntensifyService.getInstance().findRanking();
                // An empty ranking leaves any earlier hologram text in place instead of clearing
                // it.
                if(CollUtil.isEmpty(ranking)){
                    return;
                }
                Location location = new Location(bukkitWorld,
                        ConfigUtil.HOLOGRAM_CONFIG.getDouble("hdLocation.x"),
                        ConfigUtil.HOLOGRAM_CONFIG.getDouble("hdLocation.y"),
                        ConfigUtil.HOLOGRAM_CONFIG.getDouble("hdLocation.z"));
                // Runs only after every check above has passed, each time sending the configured
                // location and the lines built from the current ranking.
                HdUtil.upsert(location, IntensifyUtil.getTextLineList(ranking));
            }
        };
        HandySchedulerUtil.runTaskTimerAsynchronously(handyRunnable , 20L, 20L * refresh);
    }
}
