/*
 * Handles each finished intensify attempt. The result's display name is rewritten with the new
 * level, then the player gets a message, the result is broadcast, and the player's stored
 * statistics are updated on an asynchronous task. The stats step either creates a row with every
 * counter at zero or increments an existing row. On success it also picks a toast by comparing the
 * new level with the stored best level, then sends that toast on a regular scheduled task.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.IntensifyResultTypeEnum;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.event.PlayerIntensifyEvent;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.core.StrUtil;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;
import cn.galladex.intensify.lib.internal.PlayerSchedulerUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.lib.util.ToastUtil;
import cn.galladex.intensify.param.IntensifyResult;
import cn.galladex.intensify.service.PlayerIntensifyService;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

@HandyListener
public class PlayerIntensifyEventListener implements Listener {

    /**
     * The name is rewritten first because the player message, the broadcast and the saved
     * max-level name all read it afterwards. For example, level 7 gives the trimmed result of
     * delIntensifyLevel followed by " §f[+§a7§f]".
     */
    @EventHandler
    public void onPlayerIntensify(PlayerIntensifyEvent event) {
        // 完成一个记录信息,即一次强化
        IntensifyResult intensifyResult = event.getIntensifyResult();
        // 重新设置下展示名称
        String displayName = IntensifyUtil.delIntensifyLevel(intensifyResult.getDisplayName()).trim() + " §f[+§a" + intensifyResult.getLevel() + "§f]";
        // 重新设置了展示名称
        intensifyResult.setDisplayName(displayName);
        // 发送个人强化结果信息
        sendPlayerMsg(intensifyResult);
        // 广播信息
        IntensifyUtil.sendAllMsg(intensifyResult);
        // 保存信息
        saveOrUpdate(intensifyResult);
    }

    /**
     * 发送个人强化结果信息
     *
     * @param intensifyResult 结果
     */
    private void sendPlayerMsg(IntensifyResult intensifyResult) {
        // Missing or offline players get neither a message nor the anvil sound, while the caller
        // still broadcasts and saves.
        Player player = intensifyResult.getPlayer();
        if (player == null || !player.isOnline()) {
            return;
        }
        String displayName = intensifyResult.getDisplayName();
        // Each result type has its own language key with ${displayName} filled in. LIMIT's message
        // leaves the name out, and FAILED carries fallback text for when its key is absent. Any
        // other type sends nothing but still plays the sound.
        switch (intensifyResult.getResult()) {
            case SUCCESS:
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifySucceedMsg").replace("${displayName}", displayName));
                break;
            case FAILED_DOWNGRADED:
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyFailureLevelOffMsg").replace("${displayName}", displayName));
                break;
            case FAILED_DISAPPEARED:
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyFailureMsg").replace("${displayName}", displayName));
                break;
            case LIMIT:
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyTopMsg"));
                break;
            case FAILED_PROTECTION_CARD:
                // 保护卡只会在不掉级的时候使用
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyProtectionCardMsg").replace("${displayName}", displayName));
                break;
            case FAILED_NO_CHANGE:
                // 保级卡生效,等级不变
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyCardFailureMsg").replace("${displayName}", displayName));
                break;
            case FAILED:
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyFailureTwoMsg", "&c强化 &f${displayName} &c失败").replace("${displayName}", displayName));
                break;
            case FAILED_PROTECTION_AMULET:
                // 保护符生效
                MessageUtil.sendMessage(player, BaseUtil.getLangMsg("intensifyProtectionAmuletMsg").replace("${displayName}", displayName));
                break;
            default:
                break;
        }
        // 播放音效
        PlayerSchedulerUtil.playSound(player, Sound.BLOCK_ANVIL_USE, 1, 1);
    }

    /**
     * 保存或着更新数据库信息
     *
     * @param intensifyResult 结果
     */
    private void saveOrUpdate(IntensifyResult intensifyResult) {
        // Lookup and write run off the main thread, and the lambda reads the captured result
        // object there.
        HandySchedulerUtil.runTaskAsynchronously(() -> {
            // One attempt at a time, so two quick attempts never both read the old row.
            synchronized (this) {
                // 记录玩家
                OfflinePlayer offlinePlayer = intensifyResult.getOfflinePlayer();
                Optional<PlayerIntensifyEntity> playerIntensifyEntityOptional = PlayerIntensifyService.getInstance().findByPlayerUuid(offlinePlayer.getUniqueId().toString());
                // First record for this UUID: counters start at zero and sum at 1, then this one
                // outcome is applied on top.
                if (!playerIntensifyEntityOptional.isPresent()) {
                    PlayerIntensifyEntity playerIntensifyEntity = new PlayerIntensifyEntity();
                    playerIntensifyEntity.setSucceedNum(0);
                    playerIntensifyEntity.setTenNum(0);
                    playerIntensifyEntity.setFailureNum(0);
                    playerIntensifyEntity.setLevelOffNum(0);
                    playerIntensifyEntity.setVanishNum(0);
                    playerIntensifyEntity.setMaxLevel(0);
                    playerIntensifyEntity.setPlayerName(offlinePlayer.getName());
                    playerIntensifyEntity.setPlayerUuid(offlinePlayer.getUniqueId().toString());
                    playerIntensifyEntity.setSum(1);
                    // Passing 0 as the old best means any success above level 0 gets the max-level
                    // toast.
                    if (IntensifyResultTypeEnum.SUCCESS.equals(intensifyResult.getResult())) {
                        // 发送成就提示
                        sendLevelToast(intensifyResult, 0);
                        playerIntensifyEntity.setSucceedNum(1);
                        // 刚新增的人,直接走最大等级即可
                        playerIntensifyEntity.setMaxLevel(intensifyResult.getLevel());
                        playerIntensifyEntity.setMaxLevelName(intensifyResult.getDisplayName());
                        playerIntensifyEntity.setMaterialName(intensifyResult.getMaterialName());
                        // tenNum counts successes that land at level 10 or higher; for example, a
                        // success to +12 adds one.
                        if (intensifyResult.getLevel() >= 10) {
                            playerIntensifyEntity.setTenNum(1);
                        }
                    } else {
                        // Every result other than SUCCESS adds to failureNum, and downgrade and
                        // disappearance also raise their own counters.
                        playerIntensifyEntity.setFailureNum(1);
                        if (IntensifyResultTypeEnum.FAILED_DOWNGRADED.equals(intensifyResult.getResult())) {
                            playerIntensifyEntity.setLevelOffNum(1);
                        }
                        if (IntensifyResultTypeEnum.FAILED_DISAPPEARED.equals(intensifyResult.getResult())) {
                            playerIntensifyEntity.setVanishNum(1);
                        }
                    }
                    PlayerIntensifyService.getInstance().add(playerIntensifyEntity);
                    return;
                }
                PlayerIntensifyEntity playerIntensifyEntity = playerIntensifyEntityOptional.get();
                // The stored name is refreshed on each attempt, so it follows the player's current
                // name.
                playerIntensifyEntity.setPlayerName(offlinePlayer.getName());
                playerIntensifyEntity.setSum(playerIntensifyEntity.getSum() + 1);
                // The toast is chosen against the stored best level before maxLevel is raised
                // below. Reversing these steps would compare a new record against itself and send
                // the ordinary toast.
                if (IntensifyResultTypeEnum.SUCCESS.equals(intensifyResult.getResult())) {
                    // 发送成就提示
                    sendLevelToast(intensifyResult, playerIntensifyEntity.getMaxLevel());
                    playerIntensifyEntity.setSucceedNum(playerIntensifyEntity.getSucceedNum() + 1);
                    // Strictly greater, so equalling the best level keeps the earlier name and
                    // material.
                    if (intensifyResult.getLevel() > playerIntensifyEntity.getMaxLevel()) {
                        playerIntensifyEntity.setMaxLevel(intensifyResult.getLevel());
                        playerIntensifyEntity.setMaxLevelName(intensifyResult.getDisplayName());
                        playerIntensifyEntity.setMaterialName(intensifyResult.getMaterialName());
                    }
                    if (intensifyResult.getLevel() >= 10) {
                        playerIntensifyEntity.setTenNum(playerIntensifyEntity.getTenNum() + 1);
                    }
                } else {
                    playerIntensifyEntity.setFailureNum(playerIntensifyEntity.getFailureNum() + 1);
                    if (IntensifyResultTypeEnum.FAILED_DOWNGRADED.equals(intensifyResult.getResult())) {
                        playerIntensifyEntity.setLevelOffNum(playerIntensifyEntity.getLevelOffNum() + 1);
                    }
                    if (IntensifyResultTypeEnum.FAILED_DISAPPEARED.equals(intensifyResult.getResult())) {
                        playerIntensifyEntity.setVanishNum(playerIntensifyEntity.getVanishNum() + 1);
                    }
                }
                // Only existing rows reach update, since the new-row branch returned right after
                // add.
                PlayerIntensifyService.getInstance().update(playerIntensifyEntity);
            }
        });
    }

    /**
     * 发送强化等级提示
     *
     * @param intensifyResult 结果
     * @param oldMaxLevel     玩家强化最大等级
     */
    private void sendLevelToast(IntensifyResult intensifyResult, Integer oldMaxLevel) {
        // 需要先判断当前强化等级是否为强化最高等级,如果是则单独发
        if (intensifyResult.getLevel() > (oldMaxLevel == null ? 0 : oldMaxLevel)) {
            // A null stored best counts as 0. With a best of 5, level 6 reads config path
            // maxLevel.6 with prefix intensify_max_level_, while level 4 falls through to level.4
            // with intensify_level_.
            sendToast(intensifyResult, "maxLevel." + intensifyResult.getLevel(), "intensify_max_level_");
            return;
        }
        // 发送普通强化提示
        sendToast(intensifyResult, "level." + intensifyResult.getLevel(), "intensify_level_");
    }

    /**
     * 发送吐司消息
     *
     * @param intensifyResult 结果
     * @param configPath      配置前缀
     * @param keyPrefix       key前缀
     */
    private void sendToast(IntensifyResult intensifyResult, String configPath, String keyPrefix) {
        Player player = intensifyResult.getPlayer();
        // Only a null player is skipped here; no online check is made.
        if (player == null) {
            return;
        }
        String toastTitle = ConfigUtil.TOAST_CONFIG.getString(configPath + ".title", "");
        // An empty or absent title means no toast is configured for this path, so nothing is sent.
        if (StrUtil.isEmpty(toastTitle)) {
            return;
        }
        // frame defaults to task when the config leaves it out.
        String frame = ConfigUtil.TOAST_CONFIG.getString(configPath + ".frame", "task");
        String finalTitle = toastTitle.replace("${level}", String.valueOf(intensifyResult.getLevel())).replace("${displayName}", intensifyResult.getDisplayName());
        // BOOK is passed as the fallback material for the toast icon.
        Material icon = ItemStackUtil.getMaterial(intensifyResult.getMaterialName(), Material.BOOK);
        // The key joins level, material, title hash and frame, so different titles or frames give
        // different keys. For example, level 6 DIAMOND_SWORD with frame task gives
        // intensify_level_6_DIAMOND_SWORD_<hash>_task.
        String keyId = keyPrefix + intensifyResult.getLevel() + "_" + intensifyResult.getMaterialName() + "_" + Math.abs(finalTitle.hashCode()) + "_" + frame;
        // This method is reached from inside the asynchronous save task, so the send itself is
        // handed to runTask.
        HandySchedulerUtil.runTask(() -> ToastUtil.sendToast(player, keyId, icon, finalTitle, frame));
    }

}
