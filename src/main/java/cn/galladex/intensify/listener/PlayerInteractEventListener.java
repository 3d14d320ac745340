/*
 * Tags an unlit furnace with the UUID of the player who right-clicks it. The UUID is stored as
 * block metadata under INTENSIFY_PLAYER and owned by this plugin instance. It acts only on
 * uncancelled right-clicks on a FURNACE block whose state is a Furnace with no burn time left, and
 * only while furnaceBurn is enabled, which defaults to true.
 */
package cn.galladex.intensify.listener;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.lib.annotation.HandyListener;
import cn.galladex.intensify.lib.constants.BaseConstants;

import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * 玩家点击事件
 *
 */
@HandyListener
public class PlayerInteractEventListener implements Listener {

    @EventHandler
    public void onEvent(PlayerInteractEvent event) {
        if (event.isCancelled()) {
            return;
        }
        // 是否为右键方块
        if (!Action.RIGHT_CLICK_BLOCK.equals(event.getAction())) {
            return;
        }
        // 是否有方块
        if (!event.hasBlock()) {
            return;
        }
        if (event.getClickedBlock() == null) {
            return;
        }
        // The material test runs before the block state is fetched, so other blocks skip that
        // lookup.
        if (!Material.FURNACE.equals(event.getClickedBlock().getType())) {
            return;
        }
        BlockState state = event.getClickedBlock().getState();
        if (!(state instanceof Furnace)) {
            return;
        }
        Furnace furnace = (Furnace) state;
        short burnTime = furnace.getBurnTime();
        // A positive burn time means the furnace is lit, so clicking a burning furnace leaves any
        // existing tag as it was.
        if (burnTime > 0) {
            // 不是熄灭状态
            return;
        }
        boolean furnaceBurn = BaseConstants.CONFIG.getBoolean("furnaceBurn", true);
        if (!furnaceBurn) {
            // 非自动燃烧开启状态
            return;
        }
        FixedMetadataValue fixedMetadataValue = new FixedMetadataValue(PlayerIntensify.INSTANCE, event.getPlayer().getUniqueId());
        // Each qualifying click overwrites the tag, so the most recent clicker's UUID is the one
        // kept.
        event.getClickedBlock().setMetadata(IntensifyConstants.INTENSIFY_PLAYER, fixedMetadataValue);
    }

}
