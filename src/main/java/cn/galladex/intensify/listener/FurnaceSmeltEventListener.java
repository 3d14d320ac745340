/*
 * Upgrades a weapon when a furnace finishes smelting it with coke, using the entry
 * FurnaceBurnEventListener cached under the furnace's location key. Without a matching entry, a
 * weapon comes out as itself rather than as a smelted product. With one, IntensifyStrategy decides
 * the outcome, the result slot gets the weapon or nothing, and a PlayerIntensifyEvent is fired.
 * Each path that finds an entry removes it, so one coke burn covers one smelt.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.IntensifyResultTypeEnum;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.event.PlayerIntensifyEvent;
import cn.galladex.intensify.intensify.IntensifyStrategy;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.param.FurnaceFuelCache;
import cn.galladex.intensify.param.IntensifyResult;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 熔炼监听器
 */
@HandyListener
public class FurnaceSmeltEventListener implements Listener {

    /**
     * 熔炉强化武器
     *
     * @param event 熔炼事件
     */
    @EventHandler
    public void onFurnaceSmelt(FurnaceSmeltEvent event) {
        // This is the same furnaceBurn switch as in the burn listener. When it is off, smelting is
        // left to the server.
        boolean furnaceBurn = BaseConstants.CONFIG.getBoolean("furnaceBurn", true);
        if (!furnaceBurn) {
            return;
        }
        String blockKey = FurnaceBurnEventListener.getBlockKey(event.getBlock());
        FurnaceFuelCache furnaceFuelCache = IntensifyConstants.FUEL_ITEM.get(blockKey);
        ItemStack source = event.getSource();
        if (furnaceFuelCache == null) {
            // 熔炉熔炼武器时，没用焦煤，直接返回原物品
            if (SwordEnum.getEnum(source.getType()) != null) {
                event.setResult(source);
            }
            return;
        }
        CokesTypeEnum cokesTypeEnum = furnaceFuelCache.getCokesTypeEnum();
        if (cokesTypeEnum == null) {
            // 熔炉熔炼武器时，没用焦煤，直接返回原物品
            if (SwordEnum.getEnum(source.getType()) != null) {
                event.setResult(source);
            }
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }
        // If the item in the slot differs from the one cached when the coke was lit, no upgrade is
        // applied, and a weapon is returned unchanged.
        if (!ItemStackUtil.isSimilar(furnaceFuelCache.getSource(), source)) {
            if (SwordEnum.getEnum(source.getType()) != null) {
                event.setResult(source);
            }
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }
        ItemMeta itemMeta = source.getItemMeta();
        // A stack without meta, or one that is not a weapon, gets no change to its result and only
        // clears the entry.
        if (itemMeta == null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }
        // 是否为武器
        SwordEnum swordEnum = SwordEnum.getEnum(source.getType());
        if (swordEnum == null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }
        
        // 获取玩家 UUID
        UUID playerUuid = furnaceFuelCache.getPlayerUuid();
        if (playerUuid == null) {
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }
        
        // The player may be offline by now, so the upgrade is credited through the UUID stored
        // when the burn started.
        OfflinePlayer offlinePlayer = BaseUtil.getOfflinePlayer(playerUuid);
        IntensifyResult intensifyResult = IntensifyStrategy.getInstance().intensify(offlinePlayer, source, cokesTypeEnum);
        // On ERROR the weapon is returned as it came, and no PlayerIntensifyEvent is fired.
        if (IntensifyResultTypeEnum.ERROR.equals(intensifyResult.getResult())) {
            event.setResult(source);
            IntensifyConstants.FUEL_ITEM.remove(blockKey);
            return;
        }
        // When the weapon is lost, the source stack's amount is set to zero and the result is air.
        // With a protection card the result is the event's source. Every other outcome returns
        // source.
        if (IntensifyResultTypeEnum.FAILED_DISAPPEARED.equals(intensifyResult.getResult())) {
            source.setAmount(0);
            event.setResult(new ItemStack(Material.AIR));
        } else if (IntensifyResultTypeEnum.FAILED_PROTECTION_CARD.equals(intensifyResult.getResult())) {
            event.setResult(event.getSource());
        } else {
            event.setResult(source);
        }
        IntensifyConstants.FUEL_ITEM.remove(blockKey);
        Bukkit.getServer().getPluginManager().callEvent(new PlayerIntensifyEvent(intensifyResult));
    }
}
