/*
 * Runs one enhancement attempt on an item for a player and records the outcome in an
 * IntensifyResult that the caller acts on. The three intensify overloads all lead into the
 * six-argument one. It works out the target level from the item's stored level tag, stops on
 * unknown materials or levels over the cap, then rolls or takes the outcome and, on failure,
 * applies the configured penalty or a protection item. Success and downgrade both go on to
 * startIntensify, which picks a per-type IntensifyService to rewrite the item's stats, renames the
 * item with a [+level] tag and stores the level in persistent data. setLevelAndAmount, setAmount
 * and getLevelBonusAmount compute the stat amount from config before the service applies it.
 */
package cn.galladex.intensify.intensify;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.IntensifyResultTypeEnum;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.intensify.impl.ArmorIntensifyServiceImpl;
import cn.galladex.intensify.intensify.impl.BowIntensifyServiceImpl;
import cn.galladex.intensify.intensify.impl.CrossBowIntensifyServiceImpl;
import cn.galladex.intensify.intensify.impl.CustomIntensifyServiceImpl;
import cn.galladex.intensify.intensify.impl.ShieldIntensifyServiceImpl;
import cn.galladex.intensify.intensify.impl.WeaponIntensifyServiceImpl;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.NumberUtil;
import cn.galladex.intensify.lib.core.StrUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemMetaUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.param.Intensify;
import cn.galladex.intensify.param.IntensifyResult;
import cn.galladex.intensify.util.IntensifyItemUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class IntensifyStrategy {
    /**
     * 私有化
     */
    private IntensifyStrategy() {

    }

    /**
     * The only instance, handed out by getInstance; the private constructor keeps callers from
     * building their own.
     */
    private static final IntensifyStrategy INSTANCE = new IntensifyStrategy();

    /**
     * 返回当前服务执行器
     *
     * @return 服务执行器
     */
    public static IntensifyStrategy getInstance() {
        return INSTANCE;
    }

    /**
     * 强化道具
     *
     * @param offlinePlayer  玩家
     * @param itemStack      道具
     * @param cokesTypeEnum  焦炭类型
     * @return IntensifyResult
     */
    public IntensifyResult intensify(OfflinePlayer offlinePlayer, ItemStack itemStack, CokesTypeEnum cokesTypeEnum) {
        // Null outcome and null level make the main overload roll for success and read the current
        // level from the item; isCard false lets protection items be consumed on failure.
        return intensify(offlinePlayer, itemStack, cokesTypeEnum, null, null, false);
    }

    /**
     * 强化道具
     *
     * @param offlinePlayer  玩家
     * @param itemStack      道具
     * @param cokesTypeEnum  焦炭类型
     * @param isSuccess      是否成功
     * @param newLevel       等级
     * @return IntensifyResult
     */
    public IntensifyResult intensify(OfflinePlayer offlinePlayer, ItemStack itemStack, CokesTypeEnum cokesTypeEnum, Boolean isSuccess, Integer newLevel) {
        // Lets a caller force the outcome or the target level while protection items can still be
        // used on failure.
        return intensify(offlinePlayer, itemStack, cokesTypeEnum, isSuccess, newLevel, false);
    }

    /**
     * 强化道具
     *
     * @param offlinePlayer  玩家
     * @param itemStack      道具
     * @param cokesTypeEnum  焦炭类型
     * @param isSuccess      是否成功
     * @param newLevel       等级
     * @param isCard         是否是保护卷产生的不成功的调用
     * @return IntensifyResult
     */
    public IntensifyResult intensify(OfflinePlayer offlinePlayer, ItemStack itemStack, CokesTypeEnum cokesTypeEnum, Boolean isSuccess, Integer newLevel, boolean isCard) {
        IntensifyResult intensifyResult = new IntensifyResult();
        intensifyResult.setOfflinePlayer(offlinePlayer);
        // getPlayer gives null when the player is not online; that value is passed as is to the
        // success roll and to the protection-item removal below.
        Player player = offlinePlayer.getPlayer();
        intensifyResult.setPlayer(player);
        // 判断类型
        SwordEnum swordEnum = SwordEnum.getEnum(itemStack.getType());
        // Materials with no SwordEnum mapping stop here with ERROR before the item is changed.
        if (swordEnum == null) {
            intensifyResult.setResult(IntensifyResultTypeEnum.ERROR);
            return intensifyResult;
        }
        intensifyResult.setSwordEnum(swordEnum);
        intensifyResult.setDisplayName(BaseUtil.getDisplayName(itemStack));
        intensifyResult.setMaterialName(itemStack.getType().name());
        // 设置等级和攻击力
        int level = setLevelAndAmount(newLevel, intensifyResult, itemStack);
        // 判断等级是否满级了
        if (level > BaseConstants.CONFIG.getInt("maxLevel", 20)) {
            // The target level is checked against config maxLevel (default 20); e.g. an item
            // stored at 20 gives target 21 and returns LIMIT with the item untouched.
            intensifyResult.setResult(IntensifyResultTypeEnum.LIMIT);
            return intensifyResult;
        }
        // 判断是否强化成功
        boolean success = isSuccess != null ? isSuccess : IntensifyUtil.randomIndex(player, level, cokesTypeEnum);
        // A non-null isSuccess overrides the random roll, which is made from the player, the
        // target level and the coke type.
        if (!success) {
            // 强化失败
            Intensify intensify = IntensifyConstants.RYAN_COKES_MAP.get(level);
            if (intensify == null) {
                // 没有配置当前等级信息，代表就是满级了
                intensifyResult.setResult(IntensifyResultTypeEnum.LIMIT);
                return intensifyResult;
            }
            if (isCard) {
                // Card-driven failures skip every penalty and report the target level without
                // touching the item or consuming protection items.
                intensifyResult.setResult(IntensifyResultTypeEnum.FAILED_NO_CHANGE);
                intensifyResult.setLevel(level);
                return intensifyResult;
            }
            // The vanish rule only decides between reporting a consumed card or a vanished item;
            // this method does not remove or alter the item in either case.
            if (intensify.getIsVanish()) {
                // 保护卷 是否使用
                if (IntensifyItemUtil.removeProtectionCard(player)) {
                    // 消耗保护卷
                    intensifyResult.setResult(IntensifyResultTypeEnum.FAILED_PROTECTION_CARD);
                } else {
                    // 不消耗保护卷 删除武器
                    intensifyResult.setResult(IntensifyResultTypeEnum.FAILED_DISAPPEARED);
                }
                return intensifyResult;
            } else if (intensify.getIsLevel()) {
                // 护身符 是否使用
                if (IntensifyItemUtil.removeProtectionAmulet(player)) {
                    // 消耗护身符
                    intensifyResult.setResult(IntensifyResultTypeEnum.FAILED_PROTECTION_AMULET);
                    return intensifyResult;
                } else {
                    // 随机获取一个降级后的等级
                    List<Integer> levelOff = intensify.getLevelOff();
                    // Picks one of the configured fallback levels uniformly; an empty levelOff
                    // list makes nextInt throw IllegalArgumentException.
                    level = levelOff.get(ThreadLocalRandom.current().nextInt(levelOff.size()));
                    // Recomputes the amount for the lower level so the service below applies stats
                    // matching it rather than the target level.
                    setAmount(intensifyResult, level);
                    // 不消耗护身符 降级处理
                    intensifyResult.setLevel(level);
                    // Unlike the other failures this does not return, so the item is rewritten
                    // below at the downgraded level and renamed to match.
                    intensifyResult.setResult(IntensifyResultTypeEnum.FAILED_DOWNGRADED);
                }
            } else {
                // 不降级 不消失
                intensifyResult.setResult(IntensifyResultTypeEnum.FAILED);
                // A plain failure reports the target level and leaves the item unchanged.
                intensifyResult.setLevel(level);
                return intensifyResult;
            }
        }
        // 强化成功处理
        if (!IntensifyResultTypeEnum.FAILED_DOWNGRADED.equals(intensifyResult.getResult())) {
            // 如果不是降级 就代表是成功了 等级需要+1
            intensifyResult.setLevel(intensifyResult.getLevel() + 1);
        }
        // 开始强化了
        IntensifyResult result = startIntensify(itemStack, intensifyResult, level);
        // On success the result level was just raised from level minus one back to level, while a
        // downgrade keeps the chosen lower level; startIntensify returns non-null only when no
        // service exists for the type.
        if (result != null) {
            return result;
        }
        return intensifyResult;
    }

    /**
     * 开始强化
     *
     * @param itemStack       武器
     * @param intensifyResult 返回对象
     * @param level           等级
     * @return IntensifyResult
     */
    private IntensifyResult startIntensify(ItemStack itemStack, IntensifyResult intensifyResult, int level) {
        SwordEnum swordEnum = intensifyResult.getSwordEnum();
        IntensifyService intensifyService;
        // A fresh service is created on each call, chosen by the SwordEnum type; the shown
        // implementations have no fields.
        switch (swordEnum.getType()) {
            case WEAPON:
                intensifyService = new WeaponIntensifyServiceImpl();
                break;
            case ARMOR:
                intensifyService = new ArmorIntensifyServiceImpl();
                break;
            case BOW:
                intensifyService = new BowIntensifyServiceImpl();
                break;
            case CROSSBOW:
                intensifyService = new CrossBowIntensifyServiceImpl();
                break;
            case SHIELD:
                intensifyService = new ShieldIntensifyServiceImpl();
                break;
            case CUSTOM:
                intensifyService = new CustomIntensifyServiceImpl();
                break;
            default:
                // Marks the attempt ERROR after level and amount were computed but before the item
                // is modified.
                intensifyResult.setResult(IntensifyResultTypeEnum.ERROR);
                return intensifyResult;
        }
        // The service rewrites attributes and enchantments first; the meta is read only after it,
        // so the name and level tag are set on top of those changes.
        intensifyService.intensify(itemStack, level, intensifyResult.getAmount(), swordEnum);
        // 设置新名称和等级
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(itemStack);
        // 去除名称中的强化等级
        ItemMetaUtil.setDisplayName(itemMeta, "§r" + IntensifyUtil.delIntensifyLevel(intensifyResult.getDisplayName()).trim() + " §f[+§a" + level + "§f]");
        // Stores the level as a decimal string under ITEM_KEY; setLevelAndAmount parses it on the
        // next attempt and adds one, e.g. stored 4 gives target 5.
        ItemMetaUtil.setPersistentData(itemMeta, level + "", IntensifyConstants.ITEM_KEY);
        itemStack.setItemMeta(itemMeta);
        // The result carries the decorated name, e.g. with the old tag stripped to Blade, level 4
        // gives §rBlade §f[+§a4§f].
        intensifyResult.setDisplayName(itemMeta.getDisplayName());
        // Null tells the caller there was no early result, so it returns its own result object.
        return null;
    }

    /**
     * 根据当前等级设置等级和加成
     * @param newLevel 强制输入强化等级
     * @param intensifyResult 返回对象
     * @param itemStack 道具
     * @return int
     */
    private int setLevelAndAmount(Integer newLevel, IntensifyResult intensifyResult, ItemStack itemStack) {
        // Items without a stored level get target 1, so the first enhancement goes from +0 to +1.
        int level = 1;
        if (newLevel != null) {
            // A forced level is used as the target directly, not incremented.
            level = newLevel;
        } else {
            // 获取强化等级
            Optional<String> oldLevelOpt = ItemStackUtil.getPersistentData(itemStack, IntensifyConstants.ITEM_KEY);
            if (oldLevelOpt.isPresent()) {
                // The target is the stored level plus one.
                level = NumberUtil.isNumericToInt(oldLevelOpt.get()) + 1;
            }
        }
        // Until the outcome is known the result holds the current level, one below the target; the
        // success path adds the one back.
        intensifyResult.setLevel(level - 1);
        // The amount is computed for the target level even if the attempt later fails.
        setAmount(intensifyResult, level);
        return level;
    }

    /**
     * 设置攻击力加成
     * @param intensifyResult 返回对象
     * @param level 当前等级
     */
    private void setAmount(IntensifyResult intensifyResult, int level) {
        SwordEnum swordEnum = intensifyResult.getSwordEnum();
        // Per-level increment from config amount.<typeStr>, default 1.
        double amount = BaseConstants.CONFIG.getDouble("amount." + swordEnum.getTypeStr(), 1);
        // Linear growth over the enum's base amount, e.g. base 7, increment 1.5 and level 4 give 7
        // + 6 = 13 before any level bonus.
        double newAmount = swordEnum.getAmount() + (level * amount);
        // 获取等级加成
        newAmount = getLevelBonusAmount(level, swordEnum, newAmount);
        intensifyResult.setAmount(newAmount);
    }

    /**
     * 获取等级加成
     * @param level 当前等级
     * @param swordEnum 武器类型
     * @param newAmount 当前武器强化加成总属性
     * @return 新攻击力
     */
    private double getLevelBonusAmount(int level, SwordEnum swordEnum, double newAmount) {
        // With level bonuses disabled the sum is returned unrounded; the two-decimal rounding
        // below applies only when they are enabled.
        boolean levelBonusEnable = BaseConstants.CONFIG.getBoolean("levelBonus.enable");
        if (!levelBonusEnable) {
            return newAmount;
        }
        // The bonus for a type and level is read from levelBonus.<typeStr>.<level>; when the entry
        // is empty the amount is only rounded.
        String levelBonusStr = BaseConstants.CONFIG.getString("levelBonus." + swordEnum.getTypeStr() + "." + level);
        if (StrUtil.isNotEmpty(levelBonusStr)) {
            // 判断是否为区间
            if (!levelBonusStr.contains(IntensifyConstants.TILDE)) {
                // A single value is parsed with 0.00 as the fallback for non-numeric text.
                Double levelBonusAmount = NumberUtil.isNumericToDouble(levelBonusStr, 0.00);
                MessageUtil.sendConsoleDebugMessage("当前等级:" + level + " 当前属性:" + newAmount + "本次等级加成:" + levelBonusAmount + " 最终属性:" +  (newAmount + levelBonusAmount));
                newAmount += levelBonusAmount;
            } else {
                // A range written with the TILDE separator is split; only the first and last parts
                // are used as bounds, so any middle parts are ignored.
                List<String> levelBonusStrList = StrUtil.strToStrList(levelBonusStr, IntensifyConstants.TILDE);
                Double from = NumberUtil.isNumericToDouble(levelBonusStrList.get(0));
                Double to = NumberUtil.isNumericToDouble(levelBonusStrList.get(levelBonusStrList.size() - 1));
                // 随机区间数据
                double levelBonusAmount = from + (to - from) * ThreadLocalRandom.current().nextDouble();
                MessageUtil.sendConsoleDebugMessage("当前等级:" + level + " 当前属性:" + newAmount + "本次等级加成:" + levelBonusAmount + " 最终属性:" +  (newAmount + levelBonusAmount));
                // Draws uniformly from the lower bound inclusive to the upper bound exclusive,
                // e.g. bounds 2 and 4 with a draw of 0.25 add 2.5.
                newAmount += levelBonusAmount;
            }
        }
        // Rounds HALF_UP to two decimals, e.g. 13.125 becomes 13.13.
        newAmount = new BigDecimal(newAmount).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return newAmount;
    }
}
