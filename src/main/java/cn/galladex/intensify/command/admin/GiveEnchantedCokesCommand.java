/*
 * Gives an online player a chosen number of enchanted cokes. Its arguments are args[0] for the
 * subcommand word, args[1] for the amount and optional args[2] for the player. The coke type is
 * fixed to ENCHANTED_COKES, so there is no type slot and the player name moves up to index 2, one
 * place earlier than in giveCokes.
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

public class GiveEnchantedCokesCommand implements IHandyCommandEvent {

    @Override
    public String command() {
        return "giveEnchantedCokes";
    }

    @Override
    public String permission() {
        return "playerIntensify.giveEnchantedCokes";
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The length check comes before args[1] is read, so a call with only the subcommand word
        // is stopped with paramFailureMsg instead of reaching the index.
        AssertUtil.notTrue(args.length < 2, BaseUtil.getLangMsg("paramFailureMsg"));
        // 解析数据，AssertUtil 工具类专门用来方便处理消息，可以提前行判断数据是否符合规则
        Integer amount = AssertUtil.isNumericToInt(args[1], BaseUtil.getLangMsg("amountFailureMsg"));
        // With [giveEnchantedCokes, 3] the length is 2, so null is passed and the sender alone is
        // given to getOnlinePlayer.
        Player player = BaseUtil.getOnlinePlayer(sender, args.length > 2 ? args[2] : null,
                BaseUtil.getLangMsg("noPlayerFailureMsg"));
        ItemStack enchantedCokes = IntensifyItemUtil.getCokes(CokesTypeEnum.ENCHANTED_COKES);
        ItemStackUtil.addItem(player, enchantedCokes, amount);
        MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("succeedMsg"));
    }
}
