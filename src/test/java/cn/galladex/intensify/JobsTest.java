/*
 * End-to-end tests of the plug-in's main jobs as the test server runs them. They cover up and
 * adminUp; the enable steps (data files, furnace recipes, hook lines, banner, subcommands, SQLite
 * table); the probability simulation; the give commands; transferLevel; the ranking hologram;
 * placeholders; and the public API. Commands go through TestServer under a player or console name,
 * and results are read from inventories, messages, the statistics service and files on disk. The
 * helpers wait for asynchronous work: statistics rows by their sum, and give commands by their
 * success message.
 */
package cn.galladex.intensify;

import cn.galladex.intensify.api.IntensifyApi;
import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyCardEnum;
import cn.galladex.intensify.service.PlayerIntensifyService;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import server.ExampleServer;
import server.ServerLog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One short test a job of the design, through the plug-in as the server reaches it.
 */
class JobsTest {

    @AfterEach
    void restore() {
        // Runs after every test, so that each test starts from the restored server.
        TestServer.restore();
    }

    @Test
    void upIntensifiesTheHeldItemByTheConfiguredChance() {
        Player player = TestServer.player("UpJob", Material.IRON_SWORD);
        // ryanCokes.N is the chance of reaching +N with ryan cokes, so 100 here makes the first up
        // certain.
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.1", 100);
        TestServer.command("UpJob", "up");
        // The display name adds the level after the material name, with the number coloured by §a.
        assertEquals("§rIRON_SWORD §f[+§a1§f]", TestServer.held(player).getItemMeta().getDisplayName());
        assertTrue(TestServer.saw("UpJob", "成功"));
    }

    // Catches an enable step gone missing: config files, recipes, hooks, banner, subcommands, table.
    @Test
    void startSetsUpFilesRecipesHooksCommandsAndTable() throws Exception {
        Player player = TestServer.player("JobsStart", Material.AIR);
        File data = new File("target/test-server/plugins/PlayerIntensify");
        // Enable must have copied each of these default files into the data folder.
        for (String name : List.of("config.yml", "languages/zh_CN.yml", "attr.yml", "lore.yml", "nbt.yml", "particle.yml", "toast.yml", "hologram.yml")) {
            assertTrue(new File(data, name).isFile(), name);
        }
        List<Material> inputs = new ArrayList<>();
        // Every recipe is cast to FurnaceRecipe, so the test server may hold only furnace recipes;
        // the check is that their inputs include the three diamond items.
        ExampleServer.getServer().getRecipes().forEach(recipe -> inputs.add(((FurnaceRecipe) recipe).getInput().getType()));
        assertTrue(inputs.containsAll(List.of(Material.DIAMOND_SWORD, Material.DIAMOND_CHESTPLATE, Material.DIAMOND_PICKAXE)), inputs.toString());
        // The hook lines show that each optional plug-in was found, and "|___/" is a fragment of
        // the startup banner.
        for (String line : List.of("已关联 HolographicDisplays", "已关联 PlaceholderAPI", "已关联 NBTAPI", "|___/")) {
            assertTrue(TestServer.saw("console", line), line);
        }
        PluginCommand command = ExampleServer.getServer().getPluginCommand("playerIntensify");
        // An empty first argument completes to every subcommand, and there are 12.
        assertEquals(12, command.getTabCompleter().onTabComplete(player, command, "playerIntensify", new String[]{""}).size());
        // The test opens the database file directly with the SQLite JDBC driver, so the table's
        // existence is confirmed without going through the plug-in's service.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + new File(data, "PlayerIntensify.db").getAbsolutePath());
             ResultSet table = db.createStatement().executeQuery("SELECT name FROM sqlite_master WHERE name = 'player_intensify'")) {
            assertTrue(table.next());
        }
        // A player who has made no attempt has no statistics row.
        assertTrue(PlayerIntensifyService.getInstance().findByPlayerUuid(player.getUniqueId().toString()).isEmpty());
    }

    // Catches adminUp ignoring its level argument or not forcing the success.
    @Test
    void adminUpForcesASuccessToTheGivenLevel() {
        Player player = TestServer.player("JobsAdminUp", Material.DIAMOND_SWORD);
        // Setting the +5 chance to 0 shows that adminUp succeeds whatever the configured chance
        // is.
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.5", 0);
        TestServer.command("JobsAdminUp", "adminUp 5");
        assertEquals("§rDIAMOND_SWORD §f[+§a5§f]", TestServer.held(player).getItemMeta().getDisplayName());
        // The API's level must agree with the level shown in the display name.
        assertEquals(5, IntensifyApi.getInstance().getLevel(TestServer.held(player)));
    }

    // Catches a wrong simulation count, an ignored cokes type, or tab completion without the types.
    @Test
    void probabilitySimulatesTenThousandAttemptsAndCompletesCokesTypes() {
        Player player = TestServer.player("JobsProbability", Material.AIR);
        // The ryan cokes chance is set to 20, yet the command names ancient cokes; 10000 successes
        // therefore shows that the named type, not ryan cokes, decided the chance.
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.1", 20);
        TestServer.command("JobsProbability", "probability 1 ancient");
        // The simulation's message can arrive later, so the test waits for it.
        TestServer.await("probability message", () -> TestServer.saw("JobsProbability", "强化+1,10000次,成功次数:10000,失败次数:0"));
        assertTrue(TestServer.saw("JobsProbability", "远古焦炭"));
        PluginCommand command = ExampleServer.getServer().getPluginCommand("playerIntensify");
        // After "probability 1", the completions are the five short cokes type names in this
        // order.
        assertEquals(List.of("normal", "high", "special", "god", "ancient"),
                command.getTabCompleter().onTabComplete(player, command, "playerIntensify", new String[]{"probability", "1", ""}));
    }

    // Catches a give command handing out the wrong cokes, amount or target.
    @Test
    void giveCokesCommandsFillTheTargetsInventory() {
        Player me = TestServer.player("JobsGiveCokes", Material.AIR);
        Player other = TestServer.player("JobsGiveCokesOther", Material.AIR);
        give("JobsGiveCokes", "giveCokes 3 god");
        give("JobsGiveCokes", "giveEnchantedCokes 4");
        give("JobsGiveCokes", "giveRyanCokes 2 JobsGiveCokesOther");
        // "god" gives divine grade cokes; items are identified by comparison with freshly built
        // cokes, and their stack amounts are summed.
        assertEquals(3, count(me, item -> IntensifyItemUtil.getCokesType(item) == CokesTypeEnum.DIVINE_GRADE_COKES));
        assertEquals(4, count(me, item -> IntensifyItemUtil.getCokesType(item) == CokesTypeEnum.ENCHANTED_COKES));
        // The named target receives the ryan cokes and the sender receives none.
        assertEquals(2, count(other, item -> IntensifyItemUtil.getCokesType(item) == CokesTypeEnum.RYAN_COKES));
        assertEquals(0, count(me, item -> IntensifyItemUtil.getCokesType(item) == CokesTypeEnum.RYAN_COKES));
    }

    // Catches a give command handing out the wrong card, amulet, medicine or intensify card.
    @Test
    void giveCardAndMedicineCommandsFillTheTargetsInventory() {
        Player me = TestServer.player("JobsGiveCards", Material.AIR);
        Player other = TestServer.player("JobsGiveCardsOther", Material.AIR);
        give("JobsGiveCards", "giveProtectionCard 2");
        give("JobsGiveCards", "giveProtectionAmulet 1 JobsGiveCardsOther");
        give("JobsGiveCards", "giveSecretMedicines 2");
        // From the console the arguments are type, level, amount and target, here a +3 card, two
        // of them, for the other player.
        TestServer.command("console", "giveIntensifyCard intensifyCard 3 2 JobsGiveCardsOther");
        assertEquals(2, count(me, item -> item.isSimilar(IntensifyUtil.getProtectionCard())));
        assertEquals(1, count(other, item -> item.isSimilar(IntensifyUtil.getProtectionAmulet())));
        assertEquals(2, count(me, IntensifyItemUtil::isSecretMedicines));
        // isIntensifyCard rebuilds the card at 30 percent and +3, so a card with any other chance
        // or level would not be counted.
        assertEquals(2, count(other, item -> IntensifyItemUtil.isIntensifyCard(item, 30, 3)));
    }

    // Catches transferLevel losing the level or leaving the item in the hand.
    @Test
    void transferLevelTurnsTheHeldLevelIntoACard() {
        Player player = TestServer.player("JobsTransfer", Material.DIAMOND_SWORD);
        TestServer.command("JobsTransfer", "adminUp 4");
        // From the console, transferLevel takes the target player's name.
        TestServer.command("console", "transferLevel JobsTransfer");
        assertEquals(0, count(player, item -> item.getType() == Material.DIAMOND_SWORD));
        // The whole inventory is searched: no sword may remain, and exactly one +4 card at 30
        // percent must be there.
        assertEquals(1, count(player, item -> IntensifyItemUtil.isIntensifyCard(item, 30, 4)));
    }

    // Catches createHd not placing the ranking at the player or not saving its place.
    @Test
    void createHdPlacesTheRankingAndSavesItsPlace() {
        Player player = TestServer.player("JobsHd", Material.IRON_SWORD);
        TestServer.command("JobsHd", "up");
        // The hologram is created only after this attempt's row has been stored.
        awaitStored(player, 1);
        player.teleport(new Location(player.getWorld(), 12.5, 70, -3.5));
        TestServer.command("JobsHd", "createHd");
        List<Hologram> holograms = new ArrayList<>(HologramsAPI.getHolograms(PlayerIntensify.INSTANCE));
        assertEquals(1, holograms.size());
        assertEquals(player.getLocation(), holograms.get(0).getLocation());
        // The server log records the hologram's world and coordinates on the same line as the
        // ranking title.
        assertTrue(ServerLog.lines().stream().anyMatch(line -> line.startsWith("hologram world 12.5 70") && line.contains("全服强化排行榜")));
        // The place is read back from hologram.yml on disk, so it must have been saved there and
        // not only held in memory.
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(PlayerIntensify.INSTANCE.getDataFolder(), "hologram.yml"));
        assertTrue(saved.getBoolean("hdLocation.enable"));
        assertEquals("world", saved.getString("hdLocation.world"));
        assertEquals(List.of(12.5, 70.0, -3.5), List.of(saved.getDouble("hdLocation.x"), saved.getDouble("hdLocation.y"), saved.getDouble("hdLocation.z")));
    }

    // Catches the placeholder expansion not answering from the stored statistics.
    @Test
    void placeholdersResolveStoredStatistics() {
        Player player = TestServer.player("JobsPapi", Material.IRON_SWORD);
        TestServer.command("JobsPapi", "up");
        awaitStored(player, 1);
        // One successful up gives sum 1, succeedNum 1 and failureNum 0; the prefix is the
        // plug-in's name.
        assertEquals("1 1 0", PlaceholderAPI.setPlaceholders(player, "%PlayerIntensify_sum% %PlayerIntensify_succeedNum% %PlayerIntensify_failureNum%"));
    }

    // Catches the public API's bonus not reaching an attempt, or its reads going wrong.
    @Test
    void intensifyApiChangesTheChanceAndReadsResults() {
        Player player = TestServer.player("JobsApi", Material.IRON_SWORD);
        IntensifyApi api = IntensifyApi.getInstance();
        UUID id = player.getUniqueId();
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.1", 1);
        TestServer.set(ConfigUtil.CONFIG, "ryanCokes.2", 100);
        // A +100 bonus from the source JobsApiPlugin lifts the 1 percent chance of +1 far enough
        // that the first up succeeds.
        api.add("JobsApiPlugin", id, 100);
        TestServer.command("JobsApi", "up");
        assertEquals(1, api.getLevel(TestServer.held(player)));
        awaitStored(player, 1);
        // Subtracting 200 leaves -100 against the 100 percent chance of +2, and the test expects
        // the level to stay at 1.
        api.sub("JobsApiPlugin", id, 200);
        assertEquals(-100, api.get("JobsApiPlugin", id));
        TestServer.command("JobsApi", "up");
        assertEquals(1, api.getLevel(TestServer.held(player)));
        awaitStored(player, 2);
        // Clearing the source's bonus brings back the plain 100 percent chance, so the level
        // reaches 2.
        api.clear("JobsApiPlugin", id);
        TestServer.command("JobsApi", "up");
        assertEquals(2, api.getLevel(TestServer.held(player)));
        awaitStored(player, 3);
        // Of the three stored attempts, the first and third succeeded, which gives 2.
        assertEquals(2, api.getIntensify(id).getSucceedNum());
        assertTrue(IntensifyItemUtil.isIntensifyCard(api.giveIntensifyCard(3, IntensifyCardEnum.INTENSIFY_CARD), 30, 3));
    }

    private static void awaitStored(Player player, int sum) {
        // Rows are written asynchronously, so the wait passes only once the row exists and its sum
        // equals the expected attempt count; a missing row counts as not yet.
        TestServer.await(sum + " stored attempts", () -> PlayerIntensifyService.getInstance()
                .findByPlayerUuid(player.getUniqueId().toString()).map(row -> row.getSum() == sum).orElse(false));
    }

    /**
     * Runs an async give command and waits for its success message, one at a time.
     */
    private static void give(String sender, String args) {
        // Counts the earlier success messages first, so the wait needs a new one and is not
        // satisfied by a message left from a previous give.
        long before = TestServer.seen(sender).stream().filter(line -> line.contains("操作成功")).count();
        TestServer.command(sender, args);
        TestServer.await(args, () -> TestServer.seen(sender).stream().filter(line -> line.contains("操作成功")).count() > before);
    }

    private static int count(Player player, Predicate<ItemStack> kind) {
        // Empty slots, whether null or air, are skipped, and matching stacks add their amounts, so
        // the result counts items, not slots.
        return Arrays.stream(player.getInventory().getContents())
                .filter(item -> item != null && item.getType() != Material.AIR && kind.test(item)).mapToInt(ItemStack::getAmount).sum();
    }
}
