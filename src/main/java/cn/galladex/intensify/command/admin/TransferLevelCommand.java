/*
 * Turns the enhancement level on a player's main-hand item into an enhancement card of that level.
 * The target player comes from IntensifyUtil.getPlayer using argument position 1. The level is
 * read through IntensifyApi, and a card of that level is built. The held stack is then emptied and
 * one card is added to the player's inventory. A language message naming the card confirms the
 * transfer.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.api.IntensifyApi;
import cn.galladex.intensify.constants.IntensifyCardEnum;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.core.MapUtil;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TransferLevelCommand implements IHandyCommandEvent {
    @Override
    public String command() {
        return "transferLevel";
    }

    @Override
    public String permission() {
        return "playerIntensify.transferLevel";
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = IntensifyUtil.getPlayer(sender, args, 1);
        ItemStack itemInMainHand = ItemStackUtil.getItemInMainHand(player.getInventory());

        // An empty hand is rejected before any level lookup.
        AssertUtil.notTrue(Material.AIR.equals(itemInMainHand.getType()), BaseUtil.getLangMsg("noAir"));

        Integer level = IntensifyApi.getInstance().getLevel(itemInMainHand);
        // Items below level 1 stop here with a message, so nothing is removed and no card is made.
        if (level < 1) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("noLevelFailureMsg"));
            return;
        }
        ItemStack itemStack = IntensifyApi.getInstance().giveIntensifyCard(level, IntensifyCardEnum.INTENSIFY_CARD);
        // Amount 0 clears the whole stack, even one holding several items, while only one card is
        // given back.
        itemInMainHand.setAmount(0);
        ItemStackUtil.addItem(player, itemStack, 1);
        // The ${item} placeholder in transferLevelMsg is filled with the card's display name.
        MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("transferLevelMsg", MapUtil.of("${item}", BaseUtil.getDisplayName(itemStack))));
    }
}
