/*
 * Exposes a singleton API that other plugins use to keep per-player success-rate counts, each
 * under its own plugin identifier. The counts live in the shared
 * IntensifyConstants.PLAYER_PROBABILITY_MAP, which maps a player UUID to a map from identifier to
 * count. add and sub adjust one identifier's count, clear removes it, and the two get overloads
 * read one count or the total. The other methods read a player's stored intensify record, read an
 * item's level from its persistent data, and build intensify cards in the same way the
 * giveIntensifyCard command does.
 */
package cn.galladex.intensify.api;

import cn.galladex.intensify.constants.IntensifyCardEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.lib.core.MapUtil;
import cn.galladex.intensify.lib.core.NumberUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.service.PlayerIntensifyService;
import cn.galladex.intensify.util.IntensifyUtil;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

/**
 * 玩家强化API
 */
public class IntensifyApi {
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization guarantees there is only one.
     */
    private static class SingletonHolder {
        private static final IntensifyApi INSTANCE = new IntensifyApi();
    }

    public static IntensifyApi getInstance() {
        return IntensifyApi.SingletonHolder.INSTANCE;
    }

    /**
     * 增加成功率次数
     *
     * @param pluginName 插件标识
     * @param playerUuid 玩家uuid
     * @param num        增加的次数
     * @return true 表示增加成功
     */
    public boolean add(String pluginName, UUID playerUuid, int num) {
        // The first call for a player creates a one-entry map. Later calls sum into the existing
        // entry, so adding 3 and then 2 for the same identifier leaves 5. The method always
        // returns true.
        Map<String, Integer> playerMap = IntensifyConstants.PLAYER_PROBABILITY_MAP.get(playerUuid);
        if (playerMap == null) {
            playerMap = MapUtil.newHashMapWithExpectedSize(1);
            playerMap.put(pluginName, num);
            IntensifyConstants.PLAYER_PROBABILITY_MAP.put(playerUuid, playerMap);
        } else {
            playerMap.merge(pluginName, num, Integer::sum);
            // Puts back the same map object that was just changed.
            IntensifyConstants.PLAYER_PROBABILITY_MAP.put(playerUuid, playerMap);
        }
        return true;
    }

    /**
     * 减少成功率次数
     *
     * @param pluginName 插件标识
     * @param playerUuid 玩家uuid
     * @param num        减少的次数
     * @return true 表示减少成功
     */
    public boolean sub(String pluginName, UUID playerUuid, int num) {
        Map<String, Integer> playerMap = IntensifyConstants.PLAYER_PROBABILITY_MAP.get(playerUuid);
        if (playerMap == null) {
            playerMap = MapUtil.newHashMapWithExpectedSize(1);
            // With no prior entry the count starts below zero, so sub of 4 stores -4. Nothing
            // clamps counts at zero: subtracting 5 from 3 leaves -2.
            playerMap.put(pluginName, -num);
            IntensifyConstants.PLAYER_PROBABILITY_MAP.put(playerUuid, playerMap);
        } else {
            Integer oldNum = playerMap.get(pluginName);
            if (oldNum == null) {
                playerMap.put(pluginName, -num);
            } else {
                playerMap.put(pluginName, oldNum - num);
            }
            IntensifyConstants.PLAYER_PROBABILITY_MAP.put(playerUuid, playerMap);
        }
        return true;
    }

    /**
     * 清除特定插件标识
     *
     * @param pluginName 插件标识
     * @param playerUuid 玩家uuid
     * @return true 执行成功
     */
    public boolean clear(String pluginName, UUID playerUuid) {
        Map<String, Integer> playerMap = IntensifyConstants.PLAYER_PROBABILITY_MAP.get(playerUuid);
        if (playerMap == null) {
            return true;
        }
        // Only this identifier's count is removed; the player's map stays in
        // PLAYER_PROBABILITY_MAP even when it becomes empty.
        playerMap.remove(pluginName);
        return true;
    }

    /**
     * 获取指定插件标识的成功率
     *
     * @param pluginName 插件标识
     * @param playerUuid 玩家uuid
     * @return 插件标识的成功率
     */
    public int get(String pluginName, UUID playerUuid) {
        Map<String, Integer> playerMap = IntensifyConstants.PLAYER_PROBABILITY_MAP.get(playerUuid);
        if (playerMap == null) {
            // A player or identifier with no entry reads as 0, the same as an explicit zero count.
            return 0;
        }
        Integer num = playerMap.get(pluginName);
        if (num != null) {
            return num;
        }
        return 0;
    }

    /**
     * 获取指定玩家的总成功率次数
     *
     * @param playerUuid 玩家uuid
     * @return 总成功率次数
     */
    public int get(UUID playerUuid) {
        int sum = 0;
        if (playerUuid == null) {
            return sum;
        }
        Map<String, Integer> playerMap = IntensifyConstants.PLAYER_PROBABILITY_MAP.get(playerUuid);
        if (playerMap == null) {
            return sum;
        }
        // Sums the counts of every identifier, negatives included, so {a=5, b=-2} gives 3.
        for (String pluginName : playerMap.keySet()) {
            Integer num = playerMap.get(pluginName);
            if (num != null) {
                sum += num;
            }
        }
        return sum;
    }

    /**
     * 获取玩家强化信息
     *
     * @param playerUuid 玩家uuid
     * @return 玩家强化信息
     */
    public PlayerIntensifyEntity getIntensify(UUID playerUuid) {
        // An empty lookup result becomes null, so callers must check the returned entity.
        return PlayerIntensifyService.getInstance().findByPlayerUuid(playerUuid.toString()).orElse(null);
    }

    /**
     * 获取物品强化等级
     *
     * @param itemStack 物品
     * @return 强化等级, 0 表示未强化
     */
    public Integer getLevel(ItemStack itemStack) {
        Optional<String> levelOpt = ItemStackUtil.getPersistentData(itemStack, IntensifyConstants.ITEM_KEY);
        // Optional.map turns a null parse result into an empty Optional, so a missing key and a
        // value that parses to null both end as level 0.
        Integer level = levelOpt.map(NumberUtil::isNumericToInt).orElse(null);
        return level == null ? 0 : level;
    }

    /**
     * 获取强化卡
     *
     * @param level             强化等级
     * @param intensifyCardEnum 强化卡类型
     * @return 强化卡
     */
    public ItemStack giveIntensifyCard(Integer level, IntensifyCardEnum intensifyCardEnum) {
        // Named and priced as giveIntensifyCard names them: "&5+<level> <card name>".
        String name = "&5+" + level + " " + intensifyCardEnum.getName();
        return IntensifyUtil.getIntensifyCard(name, intensifyCardEnum.getProbability(), level);
    }

}
