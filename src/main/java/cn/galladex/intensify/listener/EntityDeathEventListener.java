/*
 * Rolls for a Ryan coke drop when a player kills a monster, then messages the killer. The kill
 * must be by a player and of a Monster, in a world listed under killWorld or with ALL listed. The
 * chance comes from a config value for the entity type, or else from a shared fallback lottery. An
 * optional chunk limit lets each chunk give a drop only once while its key is in CHUNK_SET.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.CollUtil;
import cn.galladex.intensify.lib.core.MapUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.LotteryUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * 生物死亡监听器
 *
 */
@HandyListener
public class EntityDeathEventListener implements Listener {

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // 玩家
        Player player = entity.getKiller();
        if (player == null) {
            return;
        }
        // 怪物才能掉东西
        if (!(entity instanceof Monster)) {
            return;
        }
        // 掉落物限制世界
        List<String> killWorldList = BaseConstants.CONFIG.getStringList("killWorld");
        // An empty or missing killWorld list turns kill drops off in every world.
        if (CollUtil.isEmpty(killWorldList)) {
            return;
        }
        if (!CollUtil.contains(killWorldList, player.getWorld().getName()) && !CollUtil.contains(killWorldList, "ALL")) {
            return;
        }
        // The key is "kill." plus the lower-cased type name, for example kill.zombie. A value of 0
        // or less, including an absent key, falls back to the shared monster lottery.
        double probability = BaseConstants.CONFIG.getDouble("kill." + entity.getType().name().toLowerCase(), 0);
        // The configured chance is placed first, so index 0 is the drop outcome. For example, 0.2
        // gives weights 0.2 and 0.8.
        LotteryUtil lotteryUtil = probability > 0 ? new LotteryUtil(Arrays.asList(probability, 1 - probability)) : IntensifyConstants.MONSTER_LOTTERY_MAP;
        if (lotteryUtil == null || lotteryUtil.randomIndex() != 0) {
            return;
        }
        // The coke lands at the killer's position, not the mob's, and the chunk checked is the
        // killer's chunk.
        Location location = player.getLocation();
        boolean isChunkLimit = BaseConstants.CONFIG.getBoolean("isChunkLimit", true);
        if (isChunkLimit) {
            String chunkKey = IntensifyUtil.getChunkKey(location.getChunk());
            if (IntensifyConstants.CHUNK_SET.contains(chunkKey)) {
                return;
            }
            // Once a chunk's key is in the set, later kills there return before any drop or
            // message.
            IntensifyConstants.CHUNK_SET.add(chunkKey);
        }
        player.getWorld().dropItem(location, IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES));
        String blockBreakMsg = BaseUtil.getLangMsg("blockBreakMag", MapUtil.of("${name}", BaseUtil.getLangMsg("ryanCokes.name")));
        MessageUtil.sendMessage(player, blockBreakMsg);
    }
}
