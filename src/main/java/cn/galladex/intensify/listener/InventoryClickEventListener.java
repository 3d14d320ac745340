/*
 * Applies an upgrade card when a player left-clicks to swap a card held on the cursor onto a
 * weapon slot. Guards check the click, and that the cursor holds exactly one card whose stored
 * JSON gives a probability and level matching the item. The slot must hold a weapon that passes
 * the furnace lore, whitelist and single-item rules. Then a roll decides success and
 * IntensifyStrategy applies the level. The weapon moves to the cursor and the slot is emptied,
 * which uses up the card, and a PlayerIntensifyEvent is fired.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.event.PlayerIntensifyEvent;
import cn.galladex.intensify.intensify.IntensifyStrategy;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.core.JsonUtil;
import cn.galladex.intensify.lib.inventory.HandyInventoryUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.lib.util.ProbabilityUtil;
import cn.galladex.intensify.param.IntensifyCardParam;
import cn.galladex.intensify.param.IntensifyResult;
import cn.galladex.intensify.util.IntensifyItemUtil;

import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 强化券使用
 *
 */
@HandyListener
public class InventoryClickEventListener implements Listener {

    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent event) {
        if (event.isCancelled()) {
            return;
        }
        Optional<Player> playerOptional = HandyInventoryUtil.getPlayer(event);
        if (!playerOptional.isPresent()) {
            return;
        }
        Player player = playerOptional.get();
        // 不是有效格子
        if (event.getRawSlot() < 1) {
            // Raw slots below 1 include clicks outside the inventory window.
            MessageUtil.sendDebugMessage(player, "不是 有效格子");
            return;
        }
        // 左键
        if (!event.getClick().isLeftClick()) {
            MessageUtil.sendDebugMessage(player, "不是 左键");
            return;
        }
        // 光标上的物品与所单击的格子中的物品相互交换.
        if (!InventoryAction.SWAP_WITH_CURSOR.equals(event.getAction())) {
            MessageUtil.sendDebugMessage(player, "不是 光标上的物品与所单击的格子中的物品相互交换.");
            return;
        }
        ItemStack cursor = event.getCursor();
        // 无 ItemMeta
        if (cursor.getItemMeta() == null) {
            MessageUtil.sendDebugMessage(player, "不是 强化券");
            return;
        }
        // 数量不对
        if (cursor.getAmount() != 1) {
            MessageUtil.sendDebugMessage(player, "强化券数量不为1");
            return;
        }
        // The card is recognised by a JSON string stored under CARD_KEY in the item's persistent
        // data.
        Optional<String> persistentDataOpt = ItemStackUtil.getPersistentData(cursor, IntensifyConstants.CARD_KEY);
        // 没有 card 属性
        if (!persistentDataOpt.isPresent()) {
            MessageUtil.sendDebugMessage(player, "不是 强化券，没有强化属性");
            return;
        }
        String persistentData = persistentDataOpt.get();
        IntensifyCardParam intensifyCardParam = JsonUtil.toBean(persistentData, IntensifyCardParam.class);
        Integer probability = intensifyCardParam.getProbability();
        Integer level = intensifyCardParam.getLevel();
        if (probability == null || level == null) {
            MessageUtil.sendDebugMessage(player, "不是 强化券，强化属性不全");
            return;
        }
        // 相同
        if (!IntensifyItemUtil.isIntensifyCard(cursor, probability, level)) {
            MessageUtil.sendDebugMessage(player, "不是 强化券，无法匹配的上");
            return;
        }
        ItemStack currentItem = event.getCurrentItem();
        // With no clicked item there is nothing to upgrade, and this return sends no debug
        // message.
        if (currentItem == null) {
            return;
        }
        // 武器
        SwordEnum swordEnum = SwordEnum.getEnum(currentItem.getType());
        if (swordEnum == null) {
            MessageUtil.sendMessage(player, BaseUtil.getLangMsg("noIntensify"));
            return;
        }
        // These are the same lore filter, whitelist and amount-of-one rules as coke smelting. A
        // rejected item returns with no message.
        if (!FurnaceBurnEventListener.check(currentItem)) {
            return;
        }
        // Creative players are refused with a fixed message that is not localized.
        if (GameMode.CREATIVE.equals(player.getGameMode())) {
            MessageUtil.sendMessage(player, "&e创造模式无法使用该物品强化");
            return;
        }
        // The card's probability is rolled against a total of 100, so a card storing 30 is read as
        // 30 out of 100.
        boolean pickIndex = ProbabilityUtil.pickIndex(probability, 100);
        MessageUtil.sendDebugMessage(player, "本次强化几率:" + probability + ",结果:" + pickIndex);
        // 强化
        IntensifyResult intensifyResult = IntensifyStrategy.getInstance().intensify(player, currentItem, CokesTypeEnum.RYAN_COKES, pickIndex, level, true);
        // 更新物品
        event.setCursor(currentItem);
        // 减去本次使用的强化券
        event.setCurrentItem(new ItemStack(Material.AIR));
        // The event is fired after every roll, whatever result the strategy returned.
        Bukkit.getServer().getPluginManager().callEvent(new PlayerIntensifyEvent(intensifyResult));
    }
}
