/*
 * Holds the plugin's shared static state and fixed names. The state covers fuel items, the
 * ordinary-coke level settings and the lottery tables for placed furnaces, fishing and monsters.
 * It also covers chunk keys, per-player particle settings, per-player success/failure progress,
 * registered recipe keys and the item for each coke tier. The constants include the NBT key names
 * read from items, the particle radius and the level-10 threshold for extra attributes.
 * INTENSIFY_PATTERN matches the level tag in a display name, such as "§f[+§a5§f]" or "[+§a5§f]",
 * with the leading §f optional. All collections are final, except MONSTER_LOTTERY_MAP, which stays
 * null until assigned.
 */
package cn.galladex.intensify.constants;

import cn.galladex.intensify.lib.util.LotteryUtil;
import cn.galladex.intensify.param.FurnaceFuelCache;
import cn.galladex.intensify.param.Intensify;
import cn.galladex.intensify.param.PlayerParticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/**
 * Every member is static, so the maps act as global registries shared by all callers.
 */
public final class IntensifyConstants {

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private IntensifyConstants() {
    }

    /**
     * 燃料物品
     */
    public static final Map<String, FurnaceFuelCache> FUEL_ITEM = new HashMap<>();

    /**
     * 强化配置 普通焦炭
     */
    public static final Map<Integer, Intensify> RYAN_COKES_MAP = new HashMap<>();

    /**
     * 放置熔炉强化石
     */
    public static final Map<String, LotteryUtil> BLOCK_LOTTERY_MAP = new HashMap<>();

    /**
     * 钓鱼强化石
     */
    public static final Map<String, LotteryUtil> FISH_LOTTERY_MAP = new HashMap<>();

    /**
     * 打怪获取强化石
     */
    public static LotteryUtil MONSTER_LOTTERY_MAP;

    /**
     * 区块key
     */
    public static final Set<String> CHUNK_SET = new HashSet<>();

    /**
     * 玩家特效
     */
    public static final Map<UUID, PlayerParticle> PLAYER_PARTICLE_MAP = new HashMap<>();

    /**
     * 当前进度 成功/失败
     */
    public static final Map<UUID, Map<String, Integer>> PLAYER_PROBABILITY_MAP = new HashMap<>();

    /**
     * 特效半径
     */
    public static final float RADIUS = 0.75f;

    /**
     * NBT 强化等级
     */
    public static final String ITEM_KEY = "level";

    /**
     * NBT 幸运卡
     */
    public static final String CARD_KEY = "card";

    /**
     * NBT 焦炭
     */
    public static final String COKES_KEY = "cokes";

    /**
     * NBT 自定义物品
     */
    public static final String CUSTOM_ITEM_KEY = "customItem";

    /**
     * NBT 装备防爆符
     */
    public static final String PROTECTION_AMULET = "protectionAmulet";

    /**
     * NBT 装备保护券
     */
    public static final String PROTECTION_CARD = "protectionCard";

    /**
     * NBT 秘药
     */
    public static final String SECRET_MEDICINES = "secretMedicines";

    /**
     * NBT 强化卡
     */
    public static final String INTENSIFY_CARD = "intensifyCard";

    /**
     * 强化等级 正则 [+0]
     */
    public static final Pattern INTENSIFY_PATTERN = Pattern.compile("(?:§f)?\\[\\+§a[0-9]+§f\\]");

    /**
     * NBT 强化玩家
     */
    public static final String INTENSIFY_PLAYER = "intensifyPlayer";

    /**
     * 额外属性等级
     */
    public static final Integer EXTRA_ATTR_LEVEL = 10;

    /**
     * 配方名字
     */
    public static final List<NamespacedKey> RECIPE_LIST = new ArrayList<>();

    /**
     * 取反索引
     */
    public static final String TILDE = "~";

    /**
     * 基础属性
     */
    public static final String BASE_ATTRIBUTE = "4";

    /**
     * 焦炭item map
     */
    public static final Map<CokesTypeEnum, ItemStack> COKES_ITEM_MAP = new HashMap<>();
}
