package cn.galladex.intensify;

import cn.galladex.intensify.lib.util.BaseUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The mistakes a user can make in a command, and the language file's answer to each.
 */
class CommandMistakesTest {

    @AfterEach
    void restore() {
        TestServer.restore();
    }

    /**
     * Compares whole lines against the language file's message for the key, so a reworded message
     * still passes.
     */
    static boolean told(String name, String key) {
        return TestServer.seen(name).contains(BaseUtil.getLangMsg(key));
    }

    // Catches giveCokes giving (or failing silently) on a missing or bad amount or an unknown type.
    @Test
    void giveCokesArgumentMistakes() {
        Player player = TestServer.player("MistakeCokes", Material.AIR);
        TestServer.command("MistakeCokes", "giveCokes");
        TestServer.command("MistakeCokes", "giveCokes many");
        TestServer.command("MistakeCokes", "giveCokes 3 nosuchcokes");
        // The give commands answer asynchronously, so their messages are awaited rather than
        // asserted at once.
        TestServer.await("paramFailureMsg", () -> told("MistakeCokes", "paramFailureMsg"));
        TestServer.await("amountFailureMsg", () -> told("MistakeCokes", "amountFailureMsg"));
        // An unknown type is reported on the console log, with the name as typed.
        TestServer.await("the unknown type", () -> TestServer.saw("console", "nosuchcokes"));
        assertFalse(player.getInventory().contains(Material.COAL));
        assertFalse(told("MistakeCokes", "succeedMsg"));
    }

    // Catches giveIntensifyCard giving a card of an unknown type.
    @Test
    void giveIntensifyCardUnknownType() {
        Player player = TestServer.player("MistakeCard", Material.AIR);
        TestServer.command("MistakeCard", "giveIntensifyCard nosuchcard 3 1");
        assertTrue(told("MistakeCard", "typeFailureMsg"));
        // Any paper in the inventory would mean a card was handed out.
        assertFalse(player.getInventory().contains(Material.PAPER));
    }

    // Catches up running for the console, on an empty hand, or on an item that can't be
    // intensified.
    @Test
    void upRefusals() {
        Player player = TestServer.player("MistakeUp", Material.AIR);
        // The console has no hand, so it must be refused before any item is looked at.
        TestServer.command("console", "up");
        assertTrue(told("console", "noPlayerFailureMsg"));
        TestServer.command("MistakeUp", "up");
        assertTrue(told("MistakeUp", "noAir"));
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND));
        TestServer.command("MistakeUp", "up");
        assertTrue(told("MistakeUp", "noIntensify"));
        // The refused item stays in the hand exactly as it was.
        assertEquals(new ItemStack(Material.DIAMOND), TestServer.held(player));
        // Exactly noAir and noIntensify reached the player; the console's refusal went only to the
        // console.
        assertEquals(2, TestServer.seen("MistakeUp").size());
    }

    // Catches transferLevel turning an item with no level into a card (or taking it).
    @Test
    void transferLevelWithoutLevel() {
        Player player = TestServer.player("MistakeTransfer", Material.IRON_SWORD);
        TestServer.command("MistakeTransfer", "transferLevel");
        assertTrue(told("MistakeTransfer", "noLevelFailureMsg"));
        // The held item must be untouched when it has no level.
        assertEquals(new ItemStack(Material.IRON_SWORD), TestServer.held(player));
        assertFalse(player.getInventory().contains(Material.PAPER));
    }
}
