/*
 * Runs 10,000 simulated enhancement rolls at a given level with a chosen coke tier, then reports
 * the success and failure counts to the sender, so the configured odds can be checked without
 * touching an item. Tab completion offers a level hint, then the coke aliases. The handler reads
 * the level from args[1] and an optional tier from args[2]. The rolls come from
 * IntensifyUtil.randomIndex.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.lib.command.HandyTab;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ProbabilityCommand implements IHandyCommandEvent {

    @Override
    public String command() {
        return "probability";
    }

    @Override
    public String permission() {
        return "playerIntensify.probability";
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void tab(HandyTab tab) {
        tab.nextLang("tabHelp.level").next(CokesTypeEnum.getTypes());
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // At least two arguments are required because args[1] is read as the level on the next
        // line.
        AssertUtil.notTrue(args.length < 2, BaseUtil.getLangMsg("paramFailureMsg"));
        Integer level = AssertUtil.isNumericToInt(args[1], BaseUtil.getLangMsg("amountFailureMsg"));
        // With no third argument the simulation uses ordinary coke.
        CokesTypeEnum cokesTypeEnum = CokesTypeEnum.RYAN_COKES;
        if (args.length > 2) {
            // Either the tier key or its alias is accepted, in any letter case; an unknown name
            // throws from getEnumThrow.
            cokesTypeEnum = CokesTypeEnum.getEnumThrow(args[2]);
        }
        int succeedNum = 0;
        int failureNum = 0;

        // With a fixed 10,000 rolls, succeedNum divided by 100 reads as a percentage: 2,500
        // successes means 25%.
        for (int i = 0; i < 10000; i++) {
            if (IntensifyUtil.randomIndex(null, level, cokesTypeEnum)) {
                succeedNum += 1;
            } else {
                failureNum += 1;
            }
        }
        MessageUtil.sendMessage(sender, "&a模拟" + cokesTypeEnum.getName() + "强化+" + level + ",10000次,成功次数:" + succeedNum + ",失败次数:" + failureNum);
    }
}
