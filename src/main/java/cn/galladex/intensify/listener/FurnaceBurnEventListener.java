/*
 * Decides, when a furnace starts burning a fuel item, whether it may burn, and records which coke,
 * weapon and player the burn belongs to. Coke fuel and weapons must come together: either one
 * without the other cancels the burn, while ordinary fuel with an ordinary item is left alone. An
 * accepted burn is set to 120 ticks and stored in IntensifyConstants.FUEL_ITEM under the furnace's
 * location key, which FurnaceSmeltEventListener reads when the smelt finishes. Each rejection
 * removes that entry.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.CollUtil;
import cn.galladex.intensify.lib.core.StrUtil;
import cn.galladex.intensify.param.FurnaceFuelCache;
import cn.galladex.intensify.util.IntensifyItemUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 燃料燃烧监听器
 *
 */
@HandyListener
public class FurnaceBurnEventListener implements Listener {

    /**
     * 监听燃料燃烧
     *
     * @param event 燃料燃烧
     */
    @EventHandler
    public void onFurnaceBurn(FurnaceBurnEvent event) {
        // The furnaceBurn switch defaults to true. When it is false, the event passes untouched,
        // even with coke as fuel.
        boolean furnaceBurn = BaseConstants.CONFIG.getBoolean("furnaceBurn", true);
        if (!furnaceBurn) {
            return;
        }
        Block block = event.getBlock();
        if (!Material.FURNACE.equals(block.getType())) {
            return;
        }
        BlockState state = block.getState();
        if (!(state instanceof Furnace)) {
            return;
        }
        Furnace furnace = (Furnace) state;
        ItemStack smelting = furnace.getInventory().getSmelting();
        if (smelting == null || Material.AIR.equals(smelting.getType())) {
            return;
        }
        ItemStack fuel = event.getFuel();
        if (Material.AIR.equals(fuel.getType())) {
            return;
        }
        String blockKey = getBlockKey(block);
        CokesTypeEnum cokesTypeEnum = IntensifyItemUtil.getCokesType(fuel);
        SwordEnum swordEnum = SwordEnum.getEnum(smelting.getType());

        // 燃料是焦煤但是熔炉内物品不是武器
        if (cokesTypeEnum != null && swordEnum == null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            event.setCancelled(true);
            return;
        }

        // 熔炉内物品是武器但是燃料不是焦煤
        if (cokesTypeEnum == null && swordEnum != null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            event.setCancelled(true);
            return;
        }

        // With neither coke nor a weapon this is a normal burn and it is allowed, but any cached
        // coke burn for this furnace is dropped.
        if (cokesTypeEnum == null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }

        // 烧炼时间不为 0
        if (furnace.getBurnTime() > 0 || furnace.getCookTime() > 0) {
            return;
        }

        // 不匹配的物品
        if (!check(smelting)) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            event.setCancelled(true);
            return;
        }

        // 没有玩家
        if (!block.hasMetadata(IntensifyConstants.INTENSIFY_PLAYER)) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            event.setCancelled(true);
            return;
        }

        // 获取方块存储的玩家 UUID
        UUID playerUuid = IntensifyUtil.getBlockPlayerUuid(block);
        // The UUID must be readable from the block's metadata. After that the burn lasts 120
        // ticks, and the cache keeps a clone of the smelting stack so the smelt listener compares
        // against the item as it was when the burn started.
        if (playerUuid == null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            event.setCancelled(true);
            return;
        }

        // 设置燃烧时间
        event.setBurnTime(120);
        // 添加缓存
        IntensifyConstants.FUEL_ITEM.put(blockKey, new FurnaceFuelCache(cokesTypeEnum, smelting.clone(), playerUuid));
    }

    /**
     * 获取方块的唯一 key
     *
     * @param block 方块
     * @return 方块位置的唯一标识
     */
    public static String getBlockKey(Block block) {
        // World name plus block coordinates makes a key unique to each furnace. For example, a
        // furnace at 10, 64, -3 in "world" gives world:10:64:-3.
        return block.getWorld().getName() + ":" + block.getX() + ":" + block.getY() + ":" + block.getZ();
    }

    /**
     * 检查
     *
     * @param smelting 熔炼物品
     * @return true 可以继续
     */
    public static boolean check(ItemStack smelting) {
        // 过滤
        if (filterLore(smelting)) {
            // A stack with a filtered lore line is rejected first, then a stack that fails the
            // whitelist, and last any stack of more than one item. InventoryClickEventListener
            // applies the same rules to upgrade cards.
            return false;
        }
        // 白名单
        if (whitelist(smelting)) {
            return false;
        }
        // 只能单个熔炼
        return smelting.getAmount() == 1;
    }

    /**
     * Returns true, meaning reject, when any lore line contains any non-empty entry of the filter
     * list. Items without meta or lore pass, and so does every item when the filter list is empty.
     */
    private static boolean filterLore(ItemStack smelting) {
        // 没有元数据
        if (smelting.getItemMeta() == null) {
            return false;
        }
        List<String> loreList = smelting.getItemMeta().getLore();
        // 相关描述
        if (CollUtil.isEmpty(loreList)) {
            return false;
        }
        // 过滤
        List<String> filters = BaseConstants.CONFIG.getStringList("filter");
        if (CollUtil.isEmpty(filters)) {
            return false;
        }
        for (String lore : loreList) {
            for (String filter : filters) {
                // 不能为空
                if (StrUtil.isNotEmpty(filter) && lore.contains(filter)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true, meaning reject, only when whitelist.enable is on and no lore line contains a
     * non-empty whitelist.lore entry. With the switch on, an item without lore, or any item when
     * the whitelist list is empty, is rejected. An item without meta passes.
     */
    private static boolean whitelist(ItemStack smelting) {
        // 没有元数据
        if (smelting.getItemMeta() == null) {
            return false;
        }
        // 白名单开关
        boolean enable = BaseConstants.CONFIG.getBoolean("whitelist.enable");
        if (!enable) {
            return false;
        }
        List<String> loreList = smelting.getItemMeta().getLore();
        // 相关描述
        if (CollUtil.isEmpty(loreList)) {
            return true;
        }
        // 白名单
        List<String> whitelist = BaseConstants.CONFIG.getStringList("whitelist.lore");
        if (CollUtil.isEmpty(whitelist)) {
            return true;
        }
        for (String lore : loreList) {
            for (String filter : whitelist) {
                // 不能为空
                if (StrUtil.isNotEmpty(filter) && lore.contains(filter)) {
                    return false;
                }
            }
        }
        return true;
    }
}
