/*
 * Gives an online player a chosen number of protection amulets, which are built by
 * IntensifyUtil.getProtectionAmulet. The argument layout is the subcommand word, then the amount,
 * then an optional player name. The steps run in order (validate, parse the amount, resolve the
 * player, build the item, add it, confirm), so each check happens before any item is created.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveProtectionAmuletCommand implements IHandyCommandEvent {

    @Override
    public String command() {
        return "giveProtectionAmulet";
    }

    @Override
    public String permission() {
        return "playerIntensify.giveProtectionAmulet";
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        AssertUtil.notTrue(args.length < 2, BaseUtil.getLangMsg("paramFailureMsg"));
        // 解析数据，AssertUtil 工具类专门用来方便处理消息，可以提前行判断数据是否符合规则
        Integer amount = AssertUtil.isNumericToInt(args[1], BaseUtil.getLangMsg("amountFailureMsg"));
        // For [giveProtectionAmulet, 2, <name>] the length is 3 and args[2] names the target; with
        // two arguments null is passed instead.
        Player player = BaseUtil.getOnlinePlayer(sender, args.length > 2 ? args[2] : null,
                BaseUtil.getLangMsg("noPlayerFailureMsg"));
        ItemStack protectionAmulet = IntensifyUtil.getProtectionAmulet();
        ItemStackUtil.addItem(player, protectionAmulet, amount);
        MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("succeedMsg"));
    }
}
