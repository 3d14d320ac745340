/*
 * Gives a player a stack of intensify cards. The card type, level and amount come from command
 * arguments, and the card name uses the same format as IntensifyApi.giveIntensifyCard.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.constants.IntensifyCardEnum;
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

/**
 * 给予强化卡
 */
@SuppressWarnings("all")
public class GiveIntensifyCardCommand implements IHandyCommandEvent {

    @Override
    public String command() {
        return "giveIntensifyCard";
    }

    @Override
    public String permission() {
        return "playerIntensify.giveIntensifyCard";
    }

    @Override
    public void onCommand(CommandSender sender, Command command, String s, String[] args) {
        // After the subcommand come the type, level, amount and an optional player name. Fewer
        // than four elements are rejected, and a fifth element selects the recipient.
        AssertUtil.notTrue(args.length < 4, sender, BaseUtil.getLangMsg("paramFailureMsg"));
        // 获取类型
        IntensifyCardEnum intensifyCardEnum = IntensifyCardEnum.getEnum(args[1]);
        // An unknown type name yields null and is rejected with typeFailureMsg.
        AssertUtil.notNull(intensifyCardEnum, sender, BaseUtil.getLangMsg("typeFailureMsg"));
        // 提升等级
        Integer level = AssertUtil.isNumericToInt(args[2], sender, BaseUtil.getLangMsg("amountFailureMsg"));
        // 给予数量
        Integer amount = AssertUtil.isNumericToInt(args[3], sender, BaseUtil.getLangMsg("amountFailureMsg"));
        // 获取玩家
        Player player = BaseUtil.getOnlinePlayer(sender, args.length > 4 ? args[4] : null, BaseUtil.getLangMsg("noPlayerFailureMsg"));

        // Level 3 produces "&5+3 " followed by the card type's name. The type's probability and
        // the level are both passed on to build the item.
        String name = "&5+" + level + " " + intensifyCardEnum.getName();
        // 获取物品
        ItemStack itemStack = IntensifyUtil.getIntensifyCard(name, intensifyCardEnum.getProbability(), level);
        // 给予
        ItemStackUtil.addItem(player, itemStack, amount);
        // 返回消息
        MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("succeedMsg"));
    }


}
