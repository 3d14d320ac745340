package cn.galladex.intensify;

import cn.galladex.intensify.util.ConfigUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One short test a job of the design, through the plug-in as the server reaches it.
 */
class JobsTest {

    @AfterEach
    void restore() {
        TestServer.restore();
    }

    @Test
    void upIntensifiesTheHeldItemByTheConfiguredChance() {
        Player player = TestServer.player("UpJob", Material.IRON_SWORD);
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.1", 100);
        TestServer.command("UpJob", "up");
        assertEquals("§rIRON_SWORD §f[+§a1§f]", TestServer.held(player).getItemMeta().getDisplayName());
        assertTrue(TestServer.saw("UpJob", "成功"));
    }
}
