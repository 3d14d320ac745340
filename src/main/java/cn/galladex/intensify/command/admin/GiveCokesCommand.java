/*
 * Gives an online player a chosen number of coke items of a selected type. onCommand reads the
 * arguments in a fixed order: args[0] is the subcommand word itself, args[1] is the amount,
 * optional args[2] is the coke type and optional args[3] is the target's name. It then builds one
 * item through IntensifyItemUtil, hands it to ItemStackUtil.addItem with the amount and sends the
 * success message to the sender.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveCokesCommand implements IHandyCommandEvent {

    @Override
    public String command() {
        return "giveCokes";
    }

    @Override
    public String permission() {
        return "playerIntensify.giveCokes";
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
        CokesTypeEnum cokesTypeEnum = CokesTypeEnum.RYAN_COKES;
        // For [giveCokes, 5, <type>] the length is 3, so args[2] replaces the RYAN_COKES default;
        // for [giveCokes, 5] the default stays.
        if (args.length > 2) {
            cokesTypeEnum = CokesTypeEnum.getEnumThrow(args[2]);
        }
        // args[3] is read only when a fourth argument exists; otherwise null is passed along with
        // the sender to getOnlinePlayer.
        Player player = BaseUtil.getOnlinePlayer(sender, args.length > 3 ? args[3] : null,
                BaseUtil.getLangMsg("noPlayerFailureMsg"));
        ItemStack cokes = IntensifyItemUtil.getCokes(cokesTypeEnum);
        ItemStackUtil.addItem(player, cokes, amount);
        MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("succeedMsg"));
    }
}
