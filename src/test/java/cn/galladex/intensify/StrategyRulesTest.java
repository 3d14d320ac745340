/*
 * Checks the outcomes of "/playerIntensify up" and related commands: the level cap and a missing
 * chance entry, amulet and card protection, downgrade and vanishing on failure, a failed intensify
 * card, the cokes multiplier, the API bonus store, which items may be intensified, and the stored
 * statistics row. Setting a ryanCokes entry to 0 makes the attempt at that level fail, so the
 * outcomes are fixed. The helpers build the display name and messages the plug-in uses for a
 * level, read levels through IntensifyApi, and wait with TestServer.await for given items and
 * database rows that appear later.
 */
package cn.galladex.intensify;

import cn.galladex.intensify.api.IntensifyApi;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.service.PlayerIntensifyService;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The outcomes of an attempt, the chance behind it, the item check and the statistics row.
 */
class StrategyRulesTest {

    /**
     * Config changes made with TestServer.set are shared by every test, so they are put back after
     * each one.
     */
    @AfterEach
    void restore() {
        TestServer.restore();
    }

    /**
     * This is the exact display name the plug-in gives a plain iron sword at this level.
     */
    static String name(int level) {
        return "§rIRON_SWORD §f[+§a" + level + "§f]";
    }

    /**
     * Fills the language message's ${displayName} placeholder with name(level), giving the text
     * the player should be sent.
     */
    static String msg(String key, int level) {
        return BaseUtil.getLangMsg(key).replace("${displayName}", name(level));
    }

    /**
     * Reads the level the plug-in stored on the held item, not a count kept by the test.
     */
    static int level(Player player) {
        return IntensifyApi.getInstance().getLevel(TestServer.held(player));
    }

    /**
     * Gives exactly one item and then waits for it to reach the inventory, since the give lands
     * later than the command returns.
     */
    static void give(Player player, String command, ItemStack item) {
        TestServer.command(player.getName(), command + " 1");
        TestServer.await(command, () -> player.getInventory().containsAtLeast(item, 1));
    }

    // Catches a level past maxLevel, or one with no chance entry, being attempted or changed.
    @Test
    void limitAboveMaxLevelAndWithoutChanceEntry() {
        Player player = TestServer.player("StratLimit", Material.IRON_SWORD);
        TestServer.command("StratLimit", "adminUp 19");
        TestServer.set(ConfigUtil.CONFIG, "maxLevel", 19);
        // A chance entry exists for level 20, so the refusal that follows can only come from
        // maxLevel and not from a missing entry.
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.20", 100);
        TestServer.command("StratLimit", "up");
        assertEquals(19, level(player));
        TestServer.set(ConfigUtil.CONFIG, "maxLevel", 25);
        // With the cap raised, the item sits at 20, and the attempt for 21 finds no chance entry,
        // so the item must stay exactly as it was.
        TestServer.command("StratLimit", "adminUp 20");
        ItemStack before = TestServer.held(player).clone();
        TestServer.command("StratLimit", "up");
        assertTrue(before.isSimilar(TestServer.held(player)));
        String top = BaseUtil.getLangMsg("intensifyTopMsg");
        // Exactly two top messages are expected, one for each refused attempt; adminUp sends none.
        assertEquals(2, TestServer.seen("StratLimit").stream().filter(top::equals).count());
    }

    // Catches the amulet not saving a downgrade level, and a downgrade off the fail list or with
    // the old level's attack damage.
    @Test
    void amuletSavesThenFailListDowngrades() {
        Player player = TestServer.player("StratDown", Material.IRON_SWORD);
        TestServer.command("StratDown", "adminUp 7");
        ItemStack amulet = IntensifyUtil.getProtectionAmulet();
        give(player, "giveProtectionAmulet", amulet);
        // Level 8's chance is 0, so both attempts below fail: the first is saved by the amulet,
        // and the second has nothing to save it.
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.8", 0);
        TestServer.command("StratDown", "up");
        // The amulet is used up by the save.
        assertFalse(player.getInventory().containsAtLeast(amulet, 1));
        assertEquals(7, level(player));
        assertTrue(TestServer.saw("StratDown", msg("intensifyProtectionAmuletMsg", 7)));

        TestServer.command("StratDown", "up");
        int level = level(player);
        // The new level is chosen from the fail list, so either 3 or 4 is accepted.
        assertTrue(level == 3 || level == 4, "level " + level);
        String tag = "IRON_SWORD §f[+§a" + level + "§f]";
        assertTrue(TestServer.held(player).getItemMeta().getDisplayName().endsWith(tag));
        // The attack damage must follow the new level (6 + level) rather than stay at 7's value.
        assertEquals(List.of(6.0 + level), RoutesTest.amounts(TestServer.held(player), Attribute.GENERIC_ATTACK_DAMAGE));
        // Everything up to ${displayName} is cut from the message, so the check is the new level's
        // tag followed by the rest of the failure text.
        assertTrue(TestServer.saw("StratDown", tag + BaseUtil.getLangMsg("intensifyFailureLevelOffMsg")
                .replaceAll(".*\\$\\{displayName}", "")));
    }

    // Catches the card not being used (or the item lost) above 10, and the item surviving a
    // failure above 10 without a card.
    @Test
    void cardSavesThenItemVanishes() {
        Player player = TestServer.player("StratVanish", Material.IRON_SWORD);
        TestServer.command("StratVanish", "adminUp 10");
        ItemStack card = IntensifyUtil.getProtectionCard();
        give(player, "giveProtectionCard", card);
        // Level 11's chance is 0: above level 10, a failure uses up the card if one is held and
        // otherwise destroys the item.
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.11", 0);
        TestServer.command("StratVanish", "up");
        assertFalse(player.getInventory().containsAtLeast(card, 1));
        assertEquals(name(10), TestServer.held(player).getItemMeta().getDisplayName());
        assertTrue(TestServer.saw("StratVanish", msg("intensifyProtectionCardMsg", 10)));

        // Without a card the sword becomes AIR, and the failure message still names level 10.
        TestServer.command("StratVanish", "up");
        assertEquals(Material.AIR, TestServer.held(player).getType());
        assertTrue(TestServer.saw("StratVanish", msg("intensifyFailureMsg", 10)));
    }

    // Catches a failed card attempt changing, downgrading or destroying the item.
    @Test
    void failedCardClickChangesNothing() {
        Player player = TestServer.player("StratCard", Material.AIR);
        // Sets the card's chance to 0, so the card attempt below must fail.
        TestServer.set(ConfigUtil.CONFIG, "intensifyCard", 0);
        // The player's hand is empty, so the level-9 card lands in the main hand and is cloned
        // from there.
        TestServer.command("StratCard", "giveIntensifyCard intensifyCard 9 1");
        ItemStack card = TestServer.held(player).clone();
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        InventoryClickEvent event = new InventoryClickEvent(player, 10, ClickType.LEFT,
                InventoryAction.SWAP_WITH_CURSOR, sword, card);
        Bukkit.getPluginManager().callEvent(event);
        // After the click the sword comes back as a plain IRON_SWORD with no level, and the card
        // is gone from the slot.
        assertEquals(new ItemStack(Material.IRON_SWORD), event.getCursor());
        assertEquals(Material.AIR, event.getCurrentItem().getType());
        // The failure message names the sword at +9, the level the card would have given.
        assertTrue(TestServer.saw("StratCard", BaseUtil.getLangMsg("intensifyCardFailureMsg")
                .replace("${displayName}", "IRON_SWORD §f[+§a9§f]")));
    }

    // Catches a cokes multiplier that is not applied (or applied to normal cokes).
    @Test
    void cokesMultiplierRaisesTheChance() {
        TestServer.player("StratProb", Material.AIR);
        TestServer.command("StratProb", "probability 6 high");
        TestServer.command("StratProb", "probability 6");
        // Both simulations must report before the lines are read.
        TestServer.await("probability", () -> TestServer.seen("StratProb").size() == 2);
        assertTrue(TestServer.saw("StratProb", "§b高级焦炭强化+6,10000次,成功次数:10000,失败次数:0"));
        String normal = TestServer.seen("StratProb").stream().filter(l -> l.contains("普通")).findFirst().orElseThrow();
        // Takes the success count from the normal line by its label; bounds of 6500 to 7500 mean a
        // success rate between 65% and 75% over 10000 runs.
        int wins = Integer.parseInt(normal.replaceAll(".*成功次数:(\\d+),.*", "$1"));
        assertTrue(wins > 6500 && wins < 7500, normal);
    }

    // Catches a roll made on a base chance below one, whatever the API bonus (the job test covers
    // the bonus itself).
    @Test
    void baseBelowOneFailsWhateverTheBonus() {
        Player player = TestServer.player("StratBonus", Material.IRON_SWORD);
        UUID uuid = player.getUniqueId();
        IntensifyApi api = IntensifyApi.getInstance();
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.1", 0);
        // The bonus store outlives the test, so finally removes the bonus even when an assertion
        // fails.
        try {
            api.add("strat", uuid, 1000);
            TestServer.command("StratBonus", "up");
            assertEquals(0, level(player));
            // The failure message names the target level, +1, even though the item stays at 0.
            assertTrue(TestServer.seen("StratBonus").contains(BaseUtil.getLangMsg("intensifyFailureTwoMsg")
                    .replace("${displayName}", "IRON_SWORD §f[+§a1§f]")));
        } finally {
            api.clear("strat", uuid);
        }
    }

    // Catches wrong sums per name or over names, sub from nothing, and clear taking other names.
    @Test
    void apiBonusAddSubClearGet() {
        IntensifyApi api = IntensifyApi.getInstance();
        UUID uuid = UUID.randomUUID();
        UUID fresh = UUID.randomUUID();
        api.add("a", uuid, 5);
        api.add("a", uuid, 2);
        api.add("b", uuid, 3);
        api.sub("c", uuid, 4);
        api.sub("a", fresh, 3);
        // a is 5 + 2 = 7, and c starts from 0, so a sub gives -4.
        assertEquals(7, api.get("a", uuid));
        assertEquals(-4, api.get("c", uuid));
        // The total over names is 7 + 3 - 4 = 6.
        assertEquals(6, api.get(uuid));
        assertEquals(-3, api.get(fresh));
        api.clear("a", uuid);
        assertEquals(0, api.get("a", uuid));
        assertEquals(3, api.get("b", uuid));
        // After clearing a, only b and c are left: 3 - 4 = -1.
        assertEquals(-1, api.get(uuid));
        // An id that was never used totals 0.
        assertEquals(0, api.get(UUID.randomUUID()));
    }

    // Catches filtered, non-whitelisted or stacked items being intensified, or a whitelisted one
    // refused.
    @Test
    void checkRefusesFilteredUnlistedAndStackedItems() {
        Player player = TestServer.player("StratCheck", Material.AIR);
        player.getInventory().setItemInMainHand(withLore("§7无法强化 的剑"));
        TestServer.command("StratCheck", "up");
        assertEquals(0, level(player));
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD, 2));
        TestServer.command("StratCheck", "up");
        assertEquals(0, level(player));
        TestServer.set(ConfigUtil.CONFIG, "whitelist.enable", true);
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD));
        TestServer.command("StratCheck", "up");
        assertEquals(0, level(player));
        // None of the three refusals sends the player any message.
        assertTrue(TestServer.seen("StratCheck").isEmpty());
        player.getInventory().setItemInMainHand(withLore("§a可强化"));
        TestServer.command("StratCheck", "up");
        // With the whitelist on, a sword with this lore line passes, and the default chance lets
        // it reach level 1.
        assertEquals(1, level(player));
    }

    static ItemStack withLore(String line) {
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setLore(List.of(line));
        item.setItemMeta(meta);
        return item;
    }

    // Catches a statistics row that is not inserted, not updated, or counts the wrong results.
    @Test
    void statisticsRowOnFirstAndLaterAttempts() {
        Player player = TestServer.player("StratStats", Material.IRON_SWORD);
        TestServer.command("StratStats", "adminUp 10");
        PlayerIntensifyEntity row = row(player, 1);
        // The counts are in the order succeed, failure, levelOff, vanish, ten and maxLevel.
        // adminUp 10 counts as one success and one time reaching 10.
        assertEquals(List.of(1, 0, 0, 0, 1, 10), counts(row));
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.11", 0);
        TestServer.command("StratStats", "up");
        // A failure with no card at level 11 counts one failure and one vanish.
        assertEquals(List.of(1, 1, 0, 1, 1, 10), counts(row(player, 2)));
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD));
        TestServer.command("StratStats", "adminUp 7");
        assertEquals(List.of(2, 1, 0, 1, 1, 10), counts(row(player, 3)));
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.8", 0);
        TestServer.command("StratStats", "up");
        // A failure at 8 with no amulet counts as a failure and a level-off.
        assertEquals(List.of(2, 2, 1, 1, 1, 10), counts(row(player, 4)));
        TestServer.command("StratStats", "adminUp 11");
        row = row(player, 5);
        // Going to 11 counts a third success and a second time reaching 10, and raises maxLevel to
        // 11. The row now holds five attempts.
        assertEquals(List.of(3, 2, 1, 1, 2, 11), counts(row));
        assertEquals("StratStats", row.getPlayerName());
    }

    /**
     * Rows are written asynchronously, so this waits until the stored sum equals the number of
     * attempts so far and then reads the row again.
     */
    static PlayerIntensifyEntity row(Player player, int sum) {
        String uuid = player.getUniqueId().toString();
        TestServer.await("row " + sum, () -> PlayerIntensifyService.getInstance().findByPlayerUuid(uuid)
                .map(r -> r.getSum() == sum).orElse(false));
        return PlayerIntensifyService.getInstance().findByPlayerUuid(uuid).get();
    }

    static List<Integer> counts(PlayerIntensifyEntity r) {
        return List.of(r.getSucceedNum(), r.getFailureNum(), r.getLevelOffNum(), r.getVanishNum(),
                r.getTenNum(), r.getMaxLevel());
    }
}
