/*
 * Makes one enhancement attempt on the sender's main-hand item using ordinary coke. The sender
 * must be a player holding a non-air item whose material has a SwordEnum entry. The item must also
 * pass FurnaceBurnEventListener.check; each failed condition ends the command early.
 * IntensifyStrategy decides the outcome. This method changes the held stack itself only for
 * FAILED_DISAPPEARED. Every attempt that reaches the strategy then fires a PlayerIntensifyEvent
 * for other listeners.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyResultTypeEnum;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.event.PlayerIntensifyEvent;
import cn.galladex.intensify.intensify.IntensifyStrategy;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.listener.FurnaceBurnEventListener;
import cn.galladex.intensify.param.IntensifyResult;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UpCommand implements IHandyCommandEvent {
    @Override
    public String command() {
        return "up";
    }

    @Override
    public String permission() {
        return "playerIntensify.up";
    }

    @Override
    public void onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A sender that is not a player, such as the console, is rejected with noPlayerFailureMsg.
        Player player = AssertUtil.notPlayer(sender, BaseUtil.getLangMsg("noPlayerFailureMsg"));
        ItemStack itemInMainHand = ItemStackUtil.getItemInMainHand(player.getInventory());
        AssertUtil.notTrue(Material.AIR.equals(itemInMainHand.getType()), BaseUtil.getLangMsg("noAir"));

        // A null result means the held material is not enhanceable, which is reported to the
        // sender.
        SwordEnum swordEnum = SwordEnum.getEnum(itemInMainHand.getType());
        if (swordEnum == null) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("noIntensify"));
            return;
        }
        // When this per-item check fails, the command ends with no message sent from this method.
        if (!FurnaceBurnEventListener.check(itemInMainHand)) {
            return;
        }

        IntensifyResult intensifyResult = IntensifyStrategy.getInstance().intensify(player, itemInMainHand, CokesTypeEnum.RYAN_COKES);
        // Downgrades and other results are not handled here; only a vanished item has its stack
        // emptied in this method.
        if (IntensifyResultTypeEnum.FAILED_DISAPPEARED.equals(intensifyResult.getResult())) {
            itemInMainHand.setAmount(0);
        }
        // The event fires after the stack is emptied, for every result type, including ERROR and
        // LIMIT.
        Bukkit.getServer().getPluginManager().callEvent(new PlayerIntensifyEvent(intensifyResult));
    }
}
