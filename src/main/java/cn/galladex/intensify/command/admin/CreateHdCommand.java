/*
 * Builds a single ranking hologram at the executing player's position and stores that position in
 * hologram.yml. It checks the hologram hook flag set at plugin enable and loads the ranking from
 * PlayerIntensifyService. It then removes every hologram this plugin owns and creates a new one
 * that IntensifyUtil fills with the ranking. Finally it writes the enable flag, world name and
 * coordinates under hdLocation and saves the file.
 */
package cn.galladex.intensify.command.admin;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.lib.command.IHandyCommandEvent;
import cn.galladex.intensify.lib.core.CollUtil;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.service.PlayerIntensifyService;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.File;
import java.util.List;

import lombok.SneakyThrows;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateHdCommand implements IHandyCommandEvent {
    @Override
    public String command() {
        return "createHd";
    }

    @Override
    public String permission() {
        return "playerIntensify.createHd";
    }

    @SuppressWarnings("all")
    @SneakyThrows
    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Checked before any hologram API call, so when the hook failed the command only replies
        // with a message.
        if (!PlayerIntensify.USE_HOLOGRAPHIC_DISPLAYS) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("HolographicDisplaysFailureMsg"));
            return;
        }
        //判断是否玩家执行的
        Player player = AssertUtil.notPlayer(sender, BaseUtil.getLangMsg("noPlayerFailureMsg"));
        //获取所有玩家强化信息
        List<PlayerIntensifyEntity> entityList = PlayerIntensifyService.getInstance().findRanking();
        // With an empty ranking the command returns before deleting anything, so existing
        // holograms stay.
        if (CollUtil.isEmpty(entityList)) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("noRanking"));
            return;
        }
        // 删除所有全息
        for (Hologram hol : HologramsAPI.getHolograms(PlayerIntensify.INSTANCE)) {
            hol.delete();
        }
        // 创建全息
        Hologram hologram = HologramsAPI.createHologram(PlayerIntensify.INSTANCE, player.getLocation());
        // 写入排行
        IntensifyUtil.createHd(entityList, hologram);
        // 记录全息位置
        ConfigUtil.HOLOGRAM_CONFIG.set("hdLocation.enable", true);
        ConfigUtil.HOLOGRAM_CONFIG.set("hdLocation.world", player.getWorld().getName());
        ConfigUtil.HOLOGRAM_CONFIG.set("hdLocation.x", player.getLocation().getX());
        ConfigUtil.HOLOGRAM_CONFIG.set("hdLocation.y", player.getLocation().getY());
        ConfigUtil.HOLOGRAM_CONFIG.set("hdLocation.z", player.getLocation().getZ());
        // 保存文件
        ConfigUtil.HOLOGRAM_CONFIG.save(new File(PlayerIntensify.INSTANCE.getDataFolder(), "hologram.yml"));
    }
}
