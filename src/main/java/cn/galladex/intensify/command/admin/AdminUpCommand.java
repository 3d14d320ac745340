/*
 * Handles the adminUp command. The sending player's main-hand item, when its type is listed in
 * SwordEnum, is passed to IntensifyStrategy with the RYAN_COKES type, the flag true, and either no
 * level or a level given as the second argument. The returned IntensifyResult is then published as
 * a PlayerIntensifyEvent.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.event.PlayerIntensifyEvent;
import cn.galladex.intensify.intensify.IntensifyStrategy;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.core.NumberUtil;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.param.IntensifyResult;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("all")
public class AdminUpCommand implements IHandyCommandEvent {
    @Override
    public String command() {
        return "adminUp";
    }

    @Override
    public String permission() {
        return "playerIntensify.adminUp";
    }

    @Override
    public void onCommand(CommandSender sender, Command command, String s, String[] args) {
        //判断是否玩家执行的
        Player player = AssertUtil.notPlayer(sender, BaseUtil.getLangMsg("noPlayerFailureMsg"));
        // 物品
        ItemStack itemInMainHand = ItemStackUtil.getItemInMainHand(player.getInventory());
        AssertUtil.notTrue(Material.AIR.equals(itemInMainHand.getType()), sender, BaseUtil.getLangMsg("noAir"));
        // 是否存在
        SwordEnum swordEnum = SwordEnum.getEnum(itemInMainHand.getType());
        // Items whose material has no SwordEnum entry stop here with the noIntensify message, and
        // no event is fired.
        if (swordEnum == null) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("noIntensify"));
            return;
        }
        // 指定的强化等级
        Integer newLevel = null;
        // 判断是否指定强化等级
        if (args.length == 2) {
            // Only exactly two arguments select a level: "adminUp 10" passes 10. Any other
            // argument count leaves newLevel null, and extra arguments are ignored.
            Integer level = NumberUtil.isNumericToInt(args[1]);
            if (level == null) {
                MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("amountFailureMsg"));
                return;
            }
            newLevel = level;
        }
        // The event is fired for every result returned here, whatever its outcome.
        IntensifyResult intensifyResult = IntensifyStrategy.getInstance().intensify(player, itemInMainHand, CokesTypeEnum.RYAN_COKES, true, newLevel);
        // 触发事件派发
        Bukkit.getServer().getPluginManager().callEvent(new PlayerIntensifyEvent(intensifyResult));
    }
}
