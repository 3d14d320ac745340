/*
 * Runs when a player consumes a secret medicine item. The player's probability bonus under this
 * plugin's name is replaced with the configured secretMedicines value, an open message is sent,
 * and a potion toast and buff follow if they are configured. A task scheduled secretMedicinesTime
 * seconds later clears the bonus and sends a close message.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.api.IntensifyApi;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.StrUtil;
import cn.galladex.intensify.lib.internal.EntitySchedulerUtil;
import cn.galladex.intensify.lib.internal.HandySchedulerUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.LegacyUtil;
import cn.galladex.intensify.lib.util.MessageUtil;
import cn.galladex.intensify.lib.util.ToastUtil;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.potion.PotionEffect;

/**
 * 喝药水
 *
 */
@HandyListener
public class PlayerItemConsumeEventListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerItemConsume(PlayerItemConsumeEvent event) {
        if (event.isCancelled()) {
            return;
        }
        Player player = event.getPlayer();
        // Non-medicine items leave the event alone. For a medicine, the old bonus is cleared
        // before the new one is added, so drinking again resets the bonus instead of stacking it.
        if (!IntensifyItemUtil.isSecretMedicines(event.getItem())) {
            return;
        }
        // 先去掉
        IntensifyApi.getInstance().clear(PlayerIntensify.INSTANCE.getName(), player.getUniqueId());
        // 设置秘药加成概率
        IntensifyApi.getInstance().add(PlayerIntensify.INSTANCE.getName(), player.getUniqueId(), BaseConstants.CONFIG.getInt("secretMedicines"));
        // 提示信息
        MessageUtil.sendMessage(player, BaseUtil.getLangMsg("secretMedicinesOpenMsg"));
        // 发送吐司提示
        String toastTitle = ConfigUtil.TOAST_CONFIG.getString("secretMedicines.title", "");
        // The toast is skipped when no title is configured; ${probability} is filled with the same
        // secretMedicines value as the bonus.
        if (StrUtil.isNotEmpty(toastTitle)) {
            String frame = ConfigUtil.TOAST_CONFIG.getString("secretMedicines.frame", "task");
            String finalTitle = toastTitle.replace("${probability}", String.valueOf(BaseConstants.CONFIG.getInt("secretMedicines")));
            ToastUtil.sendToast(player, "secret_medicines_open_" + frame, Material.POTION, finalTitle, frame);
        }
        int secretMedicinesTime = BaseConstants.CONFIG.getInt("secretMedicinesTime");
        String secretMedicinesBuff = BaseConstants.CONFIG.getString("secretMedicinesBuff");
        if (StrUtil.isNotEmpty(secretMedicinesBuff)) {
            // Seconds become ticks at 20 per second, so 300 gives 6000. Amplifier 1 is level II,
            // and the two false flags make the effect non-ambient with no particles.
            PotionEffect potionEffect = new PotionEffect(LegacyUtil.getPotionEffectTypeByName(secretMedicinesBuff), secretMedicinesTime * 20, 1, false, false);
            EntitySchedulerUtil.addPotionEffects(player, potionEffect);
        }
        // 定时移除
        HandySchedulerUtil.runTaskLater(() -> {
            // Fires after the same tick count as the buff and clears whatever bonus sits under
            // this plugin's name at that moment. The 20L keeps the multiplication in long.
            IntensifyApi.getInstance().clear(PlayerIntensify.INSTANCE.getName(), player.getUniqueId());
            MessageUtil.sendMessage(player, BaseUtil.getLangMsg("secretMedicinesCloseMsg"));
        }, secretMedicinesTime * 20L);
    }

}
