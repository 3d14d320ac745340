/*
 * Builds this plugin's custom items (cokes, amulet, protection card, medicine, intensify cards)
 * from the language config and registers one furnace recipe per sword material. It also fills the
 * shared probability tables in IntensifyConstants that other code rolls against, starting from
 * addRecipe. randomIndex decides one upgrade attempt from the per-level config weight. The rest
 * turns results into server broadcasts, per-player particle entries and ranking hologram lines,
 * and reads or strips the bracketed "+N" level tag kept in an item's display name.
 */
package cn.galladex.intensify.util;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.api.IntensifyApi;
import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.lib.core.CollUtil;
import cn.galladex.intensify.lib.core.JsonUtil;
import cn.galladex.intensify.lib.core.StrUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.HandyConfigUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.LotteryUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.lib.util.ProbabilityUtil;
import cn.galladex.intensify.param.Intensify;
import cn.galladex.intensify.param.IntensifyCardParam;
import cn.galladex.intensify.param.IntensifyResult;
import cn.galladex.intensify.param.PlayerParticle;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * 强化工具类
 *
 */
public class IntensifyUtil {

    /**
     * 创建 普通焦炭
     *
     * @return 普通焦炭
     */
    public static ItemStack getRyanCokes() {
        // Every cokes and charm builder reads name, lore and custom model data from the language
        // config, so changing an item's look needs no code change.
        String name = ConfigUtil.LANG_CONFIG.getString("ryanCokes.name");
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList("ryanCokes.lore");
        int customModelData = ConfigUtil.LANG_CONFIG.getInt("ryanCokes.custom-model-data");
        return ItemStackUtil.getItemStack(Material.COAL.name(), name, loreList, true, customModelData);
    }

    /**
     * 创建 高级焦炭
     *
     * @return 高级焦炭
     */
    public static ItemStack getEnchantedCokes() {
        String name = ConfigUtil.LANG_CONFIG.getString("enchantedCokes.name");
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList("enchantedCokes.lore");
        int customModelData = ConfigUtil.LANG_CONFIG.getInt("enchantedCokes.custom-model-data");
        return ItemStackUtil.getItemStack(Material.COAL.name(), name, loreList, true, customModelData);
    }

    /**
     * 创建 保护护符
     *
     * @return 保护护符
     */
    public static ItemStack getProtectionAmulet() {
        String name = ConfigUtil.LANG_CONFIG.getString("protectionAmulet.name");
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList("protectionAmulet.lore");
        int customModelData = ConfigUtil.LANG_CONFIG.getInt("protectionAmulet.custom-model-data");
        return ItemStackUtil.getItemStack(Material.BOOK.name(), name, loreList, true, customModelData);
    }

    /**
     * 创建 保护券
     *
     * @return 保护券
     */
    public static ItemStack getProtectionCard() {
        String name = ConfigUtil.LANG_CONFIG.getString("protectionCard.name");
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList("protectionCard.lore");
        int customModelData = ConfigUtil.LANG_CONFIG.getInt("protectionCard.custom-model-data");
        return ItemStackUtil.getItemStack(Material.ENCHANTED_BOOK.name(), name, loreList, true, customModelData);
    }

    /**
     * 创建 灵丹妙药
     *
     * @return 灵丹妙药
     */
    public static ItemStack getSecretMedicines() {
        // Unlike the other builders, the name here goes through BaseUtil.getLangMsg instead of a
        // plain getString on LANG_CONFIG.
        String name = BaseUtil.getLangMsg("secretMedicines.name");
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList("secretMedicines.lore");
        int customModelData = ConfigUtil.LANG_CONFIG.getInt("secretMedicines.custom-model-data");
        return ItemStackUtil.getItemStack(Material.POTION.name(), name, loreList, true, customModelData);
    }

    /**
     * 创建 强化卡
     *
     * @param cardName            强化卡名字
     * @param probability         成功概率
     * @param level               附加强化等级
     * @return 强化卡
     */
    public static ItemStack getIntensifyCard(String cardName, Integer probability, Integer level) {
        List<String> newLoreList = new ArrayList<>();
        List<String> loreList = ConfigUtil.LANG_CONFIG.getStringList("intensifyCard.lore");
        // Each lore line gets at most one substitution: a line holding both placeholders only has
        // ${probability} replaced. For example, "chance ${probability}% +${level}" with 30 and 2
        // becomes "chance 30% +${level}".
        for (String lore : loreList) {
            if (lore.contains("${probability}")) {
                newLoreList.add(lore.replace("${probability}", probability.toString()));
            } else if (lore.contains("${level}")) {
                newLoreList.add(lore.replace("${level}", level.toString()));
            } else {
                newLoreList.add(lore);
            }
        }
        int customModelData = ConfigUtil.LANG_CONFIG.getInt("intensifyCard.custom-model-data");
        // The material name also comes from the language file. Colour codes in both the card name
        // and the substituted lore are translated here.
        ItemStack itemStack = ItemStackUtil.getItemStack(BaseUtil.getLangMsg("intensifyCard.material"), BaseUtil.replaceChatColor(cardName), BaseUtil.replaceChatColor(newLoreList), true, customModelData);
        IntensifyCardParam intensifyCardParam = IntensifyCardParam.builder().probability(probability).level(level).build();
        // Probability and level are also stored as JSON in the item's persistent data under
        // CARD_KEY, so the numbers stay with the item whatever its visible lore says.
        ItemStackUtil.setPersistentData(itemStack, JsonUtil.toJson(intensifyCardParam), IntensifyConstants.CARD_KEY);
        return itemStack;
    }

    /**
     * 添加 熔炉配方
     *
     * @param plugin 插件对象
     */
    public static void addRecipe(Plugin plugin) {
        List<String> materialList = SwordEnum.getMaterialList();
        for (String materialStr : materialList) {
            Material material = ItemStackUtil.getMaterial(materialStr);
            // One recipe per sword material, keyed "<plugin name>.<material>" so each key is
            // distinct. Its result is the same material, with 0 experience and a cook time of 120.
            FurnaceRecipe furnaceRecipe = new FurnaceRecipe(new NamespacedKey(plugin, plugin.getName() + "." + material), new ItemStack(material), Material.COAL, 0F, 120);
            // Replaces the COAL source passed to the constructor, so the sword itself is the input
            // that smelts into itself.
            furnaceRecipe.setInput(material);
            PlayerIntensify.INSTANCE.getServer().addRecipe(furnaceRecipe);
        }
        // Once the recipes exist, the upgrade, block, fish and monster tables are rebuilt from the
        // current config.
        setRyanCokesLottery();
        setBlockLottery();
        setFishLottery();
        setMobLottery();
    }

    /**
     * Rolls one upgrade attempt at the given level. The weight is read from ryanCokes.<level> and
     * scaled by the cokes type. The player's API bonus is then added (null is passed when there is
     * no player). The result goes to ProbabilityUtil.pickIndex together with maxNum. For example,
     * a weight of 40, a multiplier giving 40 and a bonus of 10 pass 50.
     */
    public static boolean randomIndex(Player player, int level, CokesTypeEnum cokesTypeEnum) {
        int number = ConfigUtil.CONFIG.getInt("ryanCokes." + level);
        // A level missing from the config reads as 0, so it fails here without any roll.
        if (number < 1) {
            return false;
        }
        // The cokes type's multiplier result is truncated, e.g. 25 * 1.5 = 37.5 becomes 37.
        number = cokesTypeEnum.getProbability(number);
        number += IntensifyApi.getInstance().get(player == null ? null : player.getUniqueId());
        // This second check catches a bonus that brings the total below 1.
        if (number < 1) {
            return false;
        }
        return ProbabilityUtil.getInstance().pickIndex(number, ConfigUtil.CONFIG.getInt("maxNum"));
    }

    /**
     * 保存计算概率
     */
    public static void setRyanCokesLottery() {
        // Cleared first, so a level removed from the config does not keep an old entry after a
        // reload.
        IntensifyConstants.RYAN_COKES_MAP.clear();
        Map<String, String> ryanCokesMap = HandyConfigUtil.getStringMapChild(ConfigUtil.CONFIG, "ryanCokes");
        Map<String, List<String>> failMap = HandyConfigUtil.getStringListMapChild(ConfigUtil.CONFIG, "fail");
        for (String key : ryanCokesMap.keySet()) {
            // Every key under ryanCokes must be an integer, or parseInt throws
            // NumberFormatException and the rebuild stops partway.
            int keyInt = Integer.parseInt(key);
            // 是否消失
            boolean isVanish = false;
            // 是否降级
            boolean isLevel = false;
            List<Integer> levelOff = new ArrayList<>();
            List<String> failList = failMap.get(key);
            // A level listed under "fail" downgrades by those amounts. Without a fail entry,
            // levels above 10 vanish with levelOff [1], and other levels get neither flag and an
            // empty list. Example: fail.12 = [1, 2] gives isLevel with [1, 2], while an unlisted
            // 11 gives isVanish.
            if (CollUtil.isNotEmpty(failList)) {
                isLevel = true;
                levelOff = failList.stream().map(Integer::parseInt).collect(Collectors.toList());
            } else if (keyInt > 10) {
                isVanish = true;
                levelOff = Collections.singletonList(1);
            }
            IntensifyConstants.RYAN_COKES_MAP.put(keyInt, new Intensify(isVanish, isLevel, levelOff));
        }
    }

    /**
     * 方块掉落概要
     */
    public static void setBlockLottery() {
        Map<String, String> blockMap = HandyConfigUtil.getStringMapChild(ConfigUtil.CONFIG, "block");
        for (String key : blockMap.keySet()) {
            // Each chance p becomes a two-outcome lottery with weights p and 1 - p. For example,
            // 0.05 gives [0.05, 0.95].
            double probability = Double.parseDouble(blockMap.get(key));
            LotteryUtil lotteryUtil = new LotteryUtil(Arrays.asList(probability, 1D - probability));
            // Entries are put by key and replace any earlier one; unlike RYAN_COKES_MAP, this map
            // is not cleared first.
            IntensifyConstants.BLOCK_LOTTERY_MAP.put(key, lotteryUtil);
        }
    }

    /**
     * 鱼掉落概要
     */
    public static void setFishLottery() {
        Map<String, String> fishMap = HandyConfigUtil.getStringMapChild(ConfigUtil.CONFIG, "fish");
        for (String key : fishMap.keySet()) {
            double probability = Double.parseDouble(fishMap.get(key));
            LotteryUtil lotteryUtil = new LotteryUtil(Arrays.asList(probability, 1D - probability));
            IntensifyConstants.FISH_LOTTERY_MAP.put(key, lotteryUtil);
        }
    }

    /**
     * 怪物掉落概要
     */
    public static void setMobLottery() {
        double probability = ConfigUtil.CONFIG.getDouble("kill.monster");
        // A single lottery serves every monster, and the field is reassigned on each call.
        IntensifyConstants.MONSTER_LOTTERY_MAP = new LotteryUtil(Arrays.asList(probability, 1D - probability));
    }

    /**
     * 聊天框 通报信息推送
     *
     * @param intensifyResult 强化结果
     */
    public static void sendAllMsg(IntensifyResult intensifyResult) {
        // Named through the offline player, since a furnace may finish for a player who left.
        String playerName = intensifyResult.getOfflinePlayer().getName();
        String displayName = intensifyResult.getDisplayName();
        // Protected, unchanged and plain failures all share the protection-card message. Only
        // FAILED_DISAPPEARED broadcasts at any level; the other cases need level 8 or higher.
        switch (intensifyResult.getResult()) {
            case FAILED_PROTECTION_AMULET:
            case FAILED_PROTECTION_CARD:
            case FAILED_NO_CHANGE:
            case FAILED:
                if (intensifyResult.getLevel() >= 8) {
                    MessageUtil.sendAllMessage(BaseUtil.getLangMsg("allIntensifyProtectionCardMsg").replace("${player}", playerName).replace("${displayName}", displayName));
                }
                break;
            case SUCCESS:
                if (intensifyResult.getLevel() >= 8) {
                    MessageUtil.sendAllMessage(BaseUtil.getLangMsg("allIntensifySucceedMsg").replace("${player}", playerName).replace("${displayName}", displayName));
                }
                break;
            case FAILED_DISAPPEARED:
                MessageUtil.sendAllMessage(BaseUtil.getLangMsg("allIntensifyFailureMsg").replace("${player}", playerName).replace("${displayName}", displayName));
                break;
            case FAILED_DOWNGRADED:
                if (intensifyResult.getLevel() >= 8) {
                    MessageUtil.sendAllMessage(BaseUtil.getLangMsg("allIntensifyFailureLevelOffMsg").replace("${player}", playerName).replace("${displayName}", displayName));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置玩家 手持刀剑 粒子效果
     *
     * @param player 玩家对象
     * @param item   工具
     */
    public static void setParticle(Player player, ItemStack item) {
        SwordEnum swordEnum = SwordEnum.getEnum(item.getType());
        // For a non-sword item or one without meta, nothing changes, including any particle entry
        // the player already has.
        if (swordEnum == null || item.getItemMeta() == null) {
            return;
        }
        // Only types switched on in particle.yml get particles, and only from the lowest level
        // with a colour there. Lower levels add no entry here.
        if (SwordEnum.isParticleEnable(swordEnum)) {
            // The level is parsed from the last "+N" tag in the display name, or 0 when there is
            // none.
            int intensifyLevel = getIntensifyLevel(item.getItemMeta().getDisplayName());
            // The colour of the highest configured level not above the item's.
            Map<Integer, String> particleMap = SwordEnum.getParticleMap(swordEnum);
            // Example: with colours configured for levels 5 and 10, an item at level 7 uses the
            // colour for 5, and an item at level 3 adds no entry.
            particleMap.keySet().stream().filter(particleLevel -> particleLevel <= intensifyLevel).max(Integer::compare).ifPresent(particleLevel ->
                    IntensifyConstants.PLAYER_PARTICLE_MAP.put(player.getUniqueId(), new PlayerParticle(true, intensifyLevel, particleMap.get(particleLevel))));
        }
    }

    /**
     * 生成全服强化排行榜
     *
     * @param ranking 排名
     * @param hologram 对象
     */
    public static void createHd(List<PlayerIntensifyEntity> ranking, Hologram hologram) {
        // The ranking must be non-empty, because its first entry supplies the item line. An
        // unknown material name falls back to a netherite sword.
        hologram.clearLines();
        hologram.appendItemLine(new ItemStack(ItemStackUtil.getMaterial(ranking.get(0).getMaterialName(), Material.NETHERITE_SWORD)));
        for (String textLine : getTextLineList(ranking)) {
            hologram.appendTextLine(textLine);
        }
    }

    /**
     * 全服强化排行榜文字
     *
     * @param ranking 排名
     * @return 标题与每位玩家一行
     */
    public static List<String> getTextLineList(List<PlayerIntensifyEntity> ranking) {
        List<String> textLineList = new ArrayList<>();
        // The header comes first, then one line per entry in the order given, so the caller
        // decides the ranking order.
        textLineList.add("§e======全服强化排行榜======");
        for (PlayerIntensifyEntity playerIntensifyEntity : ranking) {
            textLineList.add("§f玩家:§e" + playerIntensifyEntity.getPlayerName() + " §f强化次数:§e" + playerIntensifyEntity.getSum() + " §f成功次数:§e" + playerIntensifyEntity.getSucceedNum() + " §f失败次数:§e" + playerIntensifyEntity.getFailureNum());
        }
        return textLineList;
    }

    /**
     * 获取目标玩家: the online player named at args[index], or the sender when absent
     *
     * @param sender 发送人
     * @param args   参数
     * @param index  玩家名所在位置
     * @return 玩家
     */
    public static Player getPlayer(CommandSender sender, String[] args, int index) {
        // When args is too short for index, null is passed instead of a name.
        return BaseUtil.getOnlinePlayer(sender, args.length > index ? args[index] : null, BaseUtil.getLangMsg("noPlayerFailureMsg"));
    }

    /**
     * 区块key, e.g. "world:3:-2"
     *
     * @param chunk 区块
     * @return key
     */
    public static String getChunkKey(Chunk chunk) {
        return chunk.getWorld().getName() + ":" + chunk.getX() + ":" + chunk.getZ();
    }

    /**
     * 获取熔炉记录的强化玩家
     *
     * @param block 方块
     * @return 玩家uuid, null 表示没有
     */
    public static UUID getBlockPlayerUuid(Block block) {
        for (MetadataValue metadataValue : block.getMetadata(IntensifyConstants.INTENSIFY_PLAYER)) {
            // Only metadata set by this plugin and holding a UUID counts; values that other
            // plugins store under the same key are skipped. The first match wins.
            if (PlayerIntensify.INSTANCE.equals(metadataValue.getOwningPlugin()) && metadataValue.value() instanceof UUID) {
                return (UUID) metadataValue.value();
            }
        }
        return null;
    }

    /**
     * 自定义材料: config type to its material names, from the "custom" section
     *
     * @return 自定义材料
     */
    public static Map<String, List<String>> getCustomMaterialMap() {
        return HandyConfigUtil.getStringListMapChild(ConfigUtil.CONFIG, "custom");
    }

    /**
     * 删除最后一个 强化等级
     *
     * @param str 字符串
     * @return 字符串
     */
    public static String delIntensifyLevel(String str) {
        if (StrUtil.isEmpty(str)) {
            return "";
        }
        // Every match is collected and only the last one is used, so any earlier level-like text
        // in the name is kept.
        Matcher matcher = IntensifyConstants.INTENSIFY_PATTERN.matcher(str);
        List<String> matchStrList = new ArrayList<>();
        while (matcher.find()) {
            matchStrList.add(matcher.group());
        }
        if (CollUtil.isEmpty(matchStrList)) {
            return str;
        }
        String levelStr = matchStrList.get(matchStrList.size() - 1);
        // String.replace removes every occurrence of that text. If the same tag appears twice in
        // the name, both copies go.
        return str.replace(levelStr, "");
    }

    /**
     * 获取强化等级
     *
     * @param str 字符串
     * @return 强化等级
     */
    private static int getIntensifyLevel(String str) {
        if (StrUtil.isEmpty(str)) {
            return 0;
        }
        // The scan matches the one in delIntensifyLevel, so both methods agree on which tag counts
        // as the level.
        Matcher matcher = IntensifyConstants.INTENSIFY_PATTERN.matcher(str);
        List<String> matchStrList = new ArrayList<>();
        while (matcher.find()) {
            matchStrList.add(matcher.group());
        }
        if (CollUtil.isEmpty(matchStrList)) {
            return 0;
        }
        String levelStr = matchStrList.get(matchStrList.size() - 1);
        // Strips the colour-coded prefix and suffix so that only the number is left. For example,
        // "§f[+§a12§f]" becomes "12", giving 12. parseInt throws if anything else remains.
        String levelNumStr = levelStr.replace("§f[+§a", "").replace("§f]", "");
        return Integer.parseInt(levelNumStr);
    }

}
