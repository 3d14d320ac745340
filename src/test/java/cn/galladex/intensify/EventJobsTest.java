/*
 * Integration tests that fire Bukkit events through the plugin manager and check how the plug-in
 * responds. They cover furnace tagging, burning and smelting with cokes; the message, sound,
 * broadcast, toast and statistics row after an attempt; intensify cards clicked onto weapons; the
 * timed secret medicine bonus; cokes drops limited to one per chunk; level particle rings and
 * their state map; the join-time update check; and the attributes or enchantments each type group
 * gets. Each test uses its own player name and distant coordinates so that results from different
 * tests don't mix.
 */
package cn.galladex.intensify;

import cn.galladex.intensify.api.IntensifyApi;
import cn.galladex.intensify.constants.CokesTypeEnum;
import cn.galladex.intensify.constants.IntensifyCardEnum;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.service.PlayerIntensifyService;
import cn.galladex.intensify.util.ConfigUtil;
import cn.galladex.intensify.util.IntensifyItemUtil;
import cn.galladex.intensify.util.IntensifyUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Furnace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import server.ExampleServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs the server reaches through events (furnace, attempt results, card, medicine, drops,
 * particles, update check) and the intensify routes per type.
 */
class EventJobsTest {

    @AfterEach
    void restore() {
        // Undoes whatever the test changed through TestServer before the next test runs.
        TestServer.restore();
        // The drop test rebuilds the lotteries from its own chances, so they are built again here
        // after the restore and the next test does not inherit them.
        lotteries();
    }

    /**
     * Builds the drop lotteries from the config, as enable does.
     */
    private static void lotteries() {
        IntensifyUtil.setBlockLottery();
        IntensifyUtil.setFishLottery();
        IntensifyUtil.setMobLottery();
    }

    private static <T extends Event> T fire(T event) {
        // callEvent runs the registered listeners synchronously, so a caller can read the event's
        // cancelled flag, burn time or result as soon as fire returns.
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static Block furnace(World world, int x) {
        // The y and z coordinates are fixed, and callers pass different x values so that each
        // furnace is a separate block.
        Block block = world.getBlockAt(x, 70, 900);
        block.setType(Material.FURNACE);
        return block;
    }

    private static long count(String name, String text) {
        // Counts the matching lines rather than testing whether any line matches, so a broadcast
        // sent once can be told apart from one sent twice.
        return TestServer.seen(name).stream().filter(line -> line.contains(text)).count();
    }

    // Catches: a clicked furnace not tagged, cokes not lit for a weapon, the smelt not intensifying,
    // or a weapon swapped in after lighting coming out as the recipe's plain item.
    @Test
    void furnaceIntensifiesAWeaponBurnedWithCokes() {
        Player player = TestServer.player("EventJobsFurnace", Material.AIR);
        Block block = furnace(player.getWorld(), 900);
        // Right-clicking the furnace tags it with the player's UUID under "intensifyPlayer", and
        // the later smelt messages reach that player.
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
        assertEquals(player.getUniqueId(), block.getMetadata("intensifyPlayer").get(0).value());
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        ((Furnace) block.getState()).getInventory().setSmelting(sword);
        // 1600 is the vanilla burn time of coal; with cokes under a weapon, the listener is
        // expected to leave the event uncancelled and set the burn time to 120.
        FurnaceBurnEvent burn = fire(new FurnaceBurnEvent(block, IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES), 1600));
        assertFalse(burn.isCancelled());
        assertEquals(120, burn.getBurnTime());
        // The event's result starts as a plain iron sword, and the listener must replace it with
        // the intensified sword at +1.
        FurnaceSmeltEvent smelt = fire(new FurnaceSmeltEvent(block, sword, new ItemStack(Material.IRON_SWORD)));
        assertEquals(1, IntensifyApi.getInstance().getLevel(smelt.getResult()));
        assertTrue(TestServer.saw("EventJobsFurnace", "成功"));
        // A weapon swapped in after the cokes were lit comes out as it went in.
        ItemStack swapped = smelt.getResult().clone();
        ((Furnace) block.getState()).getInventory().setSmelting(new ItemStack(Material.IRON_SWORD));
        fire(new FurnaceBurnEvent(block, IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES), 1600));
        // The source is the +1 sword cloned before the swap, and the recipe result is plain, so an
        // expected level of 1 means the result follows the item that went in.
        smelt = fire(new FurnaceSmeltEvent(block, swapped, new ItemStack(Material.IRON_SWORD)));
        assertEquals(1, IntensifyApi.getInstance().getLevel(smelt.getResult()));
    }

    // Catches: cokes burned under a non-weapon, a weapon smelted with plain coal, or an untagged furnace lit.
    @Test
    void furnaceRefusesWrongPairsOfFuelAndItem() {
        World world = TestServer.player("EventJobsFurnaceNo", Material.AIR).getWorld();
        // Each row holds the smelting material and then the fuel: ore with cokes, a sword with
        // plain coal, and a sword with cokes. None of these furnaces was right-clicked, so the
        // third row covers an untagged furnace.
        Object[][] pairs = {{Material.IRON_ORE, IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES)},
                {Material.IRON_SWORD, new ItemStack(Material.COAL)},
                {Material.IRON_SWORD, IntensifyItemUtil.getCokes(CokesTypeEnum.RYAN_COKES)}};
        for (int i = 0; i < pairs.length; i++) {
            // Each pair gets its own x coordinate, so every furnace starts with no tag and no
            // leftover contents.
            Block block = furnace(world, 910 + i);
            ((Furnace) block.getState()).getInventory().setSmelting(new ItemStack((Material) pairs[i][0]));
            // The message carries the pair index, so a failure shows which pair was wrongly lit.
            assertTrue(fire(new FurnaceBurnEvent(block, (ItemStack) pairs[i][1], 1600)).isCancelled(), "pair " + i);
        }
    }

    // Catches: a missing message, sound, broadcast from +8, statistics row or toast after an attempt.
    @Test
    void anAttemptIsAnnouncedCountedAndToasted() {
        String name = "EventJobsAfter";
        Player player = TestServer.player(name, Material.DIAMOND_SWORD);
        TestServer.player("EventJobsWatcher", Material.AIR);
        String uuid = player.getUniqueId().toString();
        Supplier<PlayerIntensifyEntity> row = () -> PlayerIntensifyService.getInstance().findByPlayerUuid(uuid).orElse(null);
        // adminUp 7 forces a success at +7, which is below +8, so the watcher must see no
        // broadcast.
        TestServer.command(name, "adminUp 7");
        assertTrue(TestServer.saw(name, "§a强化 §f§rDIAMOND_SWORD §f[+§a7§f] §a成功"));
        assertTrue(TestServer.saw(name, "sound BLOCK_ANVIL_USE"));
        assertEquals(0, count("EventJobsWatcher", name + " §a成功强化了"));
        // The statistics row is written asynchronously, so the test waits; a first success at +7
        // counts as a new record and produces the 新纪录 toast.
        TestServer.await("row added", () -> row.get() != null && TestServer.saw(name, "toast 新纪录 +7"));
        TestServer.command(name, "adminUp 8");
        // From +8 a success is broadcast, so the watcher now sees exactly one line.
        assertEquals(1, count("EventJobsWatcher", name + " §a成功强化了"));
        TestServer.await("row updated", () -> row.get().getSum() == 2 && TestServer.saw(name, "toast 新纪录 +8"));
        TestServer.command(name, "adminUp 5");
        // +5 is below the stored best of 8, so the toast is the plain success one, sum and
        // succeedNum reach 3, and maxLevel stays 8.
        TestServer.await("row updated", () -> row.get().getSum() == 3 && TestServer.saw(name, "toast 强化成功 +5"));
        assertEquals(3, row.get().getSucceedNum());
        assertEquals(8, row.get().getMaxLevel());
    }

    // Catches: a card click not making an attempt at the card's level, or the weapon not handed back.
    @Test
    void anIntensifyCardClickedOntoAWeaponIntensifiesIt() {
        Player player = TestServer.player("EventJobsCard", Material.AIR);
        // The card reads its chance from the config key named by its type, so 100 here makes the
        // card's attempt certain.
        TestServer.set(ConfigUtil.CONFIG, "intensifyCard", 100);
        ItemStack card = IntensifyApi.getInstance().giveIntensifyCard(6, IntensifyCardEnum.INTENSIFY_CARD);
        // The sword is the item in slot 12 and the card is on the cursor; SWAP_WITH_CURSOR models
        // putting the card down onto the sword.
        InventoryClickEvent click = fire(new InventoryClickEvent(player, 12, ClickType.LEFT,
                InventoryAction.SWAP_WITH_CURSOR, new ItemStack(Material.IRON_SWORD), card));
        // After the click the sword, now at the card's +6, is on the cursor and the slot holds
        // air.
        assertEquals(Material.IRON_SWORD, click.getCursor().getType());
        assertEquals(6, IntensifyApi.getInstance().getLevel(click.getCursor()));
        assertEquals(Material.AIR, click.getCurrentItem().getType());
    }

    // Catches: the medicine not adding its bonus, buff or toast, or them not going after the set time.
    @Test
    void secretMedicineGivesABonusForTheConfiguredTime() {
        String name = "EventJobsMedicine";
        Player player = TestServer.player(name, Material.AIR);
        // A duration of 1 keeps the wait for the effect's end short.
        TestServer.set(ConfigUtil.CONFIG, "secretMedicinesTime", 1);
        fire(new PlayerItemConsumeEvent(player, IntensifyUtil.getSecretMedicines()));
        UUID uuid = player.getUniqueId();
        // The medicine's bonus is read through the same per-source API as other bonuses, keyed by
        // this plug-in's name and the player's UUID, and it must be 10.
        assertEquals(10, IntensifyApi.getInstance().get(PlayerIntensify.INSTANCE.getName(), uuid));
        assertTrue(player.hasPotionEffect(PotionEffectType.LUCK));
        assertTrue(TestServer.saw(name, "toast 强化秘药生效, 成功率 +10"));
        // When the effect ends, three things must all happen: the bonus returns to 0, the end
        // message is sent, and LUCK is removed.
        TestServer.await("medicine gone", () -> IntensifyApi.getInstance().get(PlayerIntensify.INSTANCE.getName(), uuid) == 0
                && TestServer.saw(name, "强化秘药的效果结束了") && !player.hasPotionEffect(PotionEffectType.LUCK));
    }

    // Catches: cokes not dropped from blocks, fish or kills, dropped under Silk Touch, or the chunk lock not kept or not cleared.
    @Test
    void cokesDropFromBlocksFishAndMonstersOnceAChunk() {
        String name = "EventJobsDrops";
        Player player = TestServer.player(name, Material.DIAMOND_PICKAXE);
        // A chance of 1.0 makes each drop certain, so the counts below depend only on the
        // per-chunk lock and Silk Touch.
        TestServer.set(ConfigUtil.CONFIG, "block.DIAMOND_ORE", 1.0);
        TestServer.set(ConfigUtil.CONFIG, "fish.COD", 1.0);
        TestServer.set(ConfigUtil.CONFIG, "kill.monster", 1.0);
        // The lotteries are built from the config, so they must be rebuilt after the chances
        // change.
        lotteries();
        World world = player.getWorld();
        // Coordinates past 3200 keep these drops in their own area, and the count filters on x to
        // leave out items from other tests.
        Location here = new Location(world, 3201, 64, 3201);
        player.teleport(here);
        // Counts dropped items east of x 3200 that compare equal to a freshly built ryan cokes.
        Supplier<Long> drops = () -> world.getDroppedItems().stream().filter(item -> item.getLocation().getX() > 3200
                && IntensifyItemUtil.getCokesType(item.getItemStack()) == CokesTypeEnum.RYAN_COKES).count();
        Block ore = world.getBlockAt(3202, 60, 3202);
        ore.setType(Material.DIAMOND_ORE);
        // The first break drops one cokes and records this chunk in CHUNK_SET.
        fire(new BlockBreakEvent(ore, player));
        assertEquals(1, drops.get());
        ItemMeta meta = TestServer.held(player).getItemMeta();
        meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
        TestServer.held(player).setItemMeta(meta);
        // With Silk Touch on the held tool, the second break must not raise the count.
        fire(new BlockBreakEvent(ore, player));
        assertEquals(1, drops.get());
        // Clearing the chunk set lifts the lock, so the fish catch can drop.
        IntensifyConstants.CHUNK_SET.clear();
        fire(new PlayerFishEvent(player, new Item(here, new ItemStack(Material.COD)), PlayerFishEvent.State.CAUGHT_FISH));
        assertEquals(2, drops.get());
        Monster zombie = new Monster(EntityType.ZOMBIE, here);
        zombie.setKiller(player);
        // The kill happens in the same chunk right after the fish drop, so the lock keeps the
        // count at 2.
        fire(new EntityDeathEvent(zombie, new ArrayList<>()));
        assertEquals(2, drops.get());
        IntensifyConstants.CHUNK_SET.clear();
        fire(new EntityDeathEvent(zombie, new ArrayList<>()));
        // After a clear, two kills add only one drop, which brings the total to 3.
        fire(new EntityDeathEvent(zombie, new ArrayList<>()));
        assertEquals(3, drops.get());
        // Each drop also sends the player one bonus-drop message, so there are three in total.
        assertEquals(3, count(name, "意外之喜,额外掉落"));
    }

    // Catches: no ring for a coloured level after login, or the particle state not reset or cleared.
    @Test
    void aColouredLevelDrawsARingUntilResetOrCleared() {
        String name = "EventJobsParticles";
        TestServer.player(name, Material.DIAMOND_SWORD);
        // +11 gives the sword a coloured level; quitting and rejoining checks that the ring starts
        // again from the held item when the player joins.
        TestServer.command(name, "adminUp 11");
        ExampleServer.quit(name);
        Player player = ExampleServer.join(name);
        player.teleport(new Location(player.getWorld(), 5000, 64, 5000));
        // Counts only particles beyond x 4990, where this player stands after the teleport.
        Supplier<Long> ring = () -> player.getWorld().getSpawnedParticles().stream().filter(p -> p.x > 4990).count();
        // At least 100 particles shows that the ring is redrawn repeatedly, not drawn once.
        TestServer.await("rings repeated", () -> ring.get() >= 100);
        UUID uuid = player.getUniqueId();
        // Changing from slot 0 to slot 1 moves off the held sword and closes the ring; changing
        // back opens it again.
        fire(new PlayerItemHeldEvent(player, 0, 1));
        assertFalse(IntensifyConstants.PLAYER_PARTICLE_MAP.get(uuid).getIsOpen());
        fire(new PlayerItemHeldEvent(player, 1, 0));
        assertTrue(IntensifyConstants.PLAYER_PARTICLE_MAP.get(uuid).getIsOpen());
        // Dropping the held sword also closes the ring.
        fire(new PlayerDropItemEvent(player, new Item(player.getLocation(), TestServer.held(player))));
        assertFalse(IntensifyConstants.PLAYER_PARTICLE_MAP.get(uuid).getIsOpen());
        // A kick removes the player's entry from the particle map entirely.
        fire(new PlayerKickEvent(player, "kicked", "left"));
        assertNull(IntensifyConstants.PLAYER_PARTICLE_MAP.get(uuid));
        // A held-item change after the kick must not put the entry back, and quitting must also
        // leave it absent.
        fire(new PlayerItemHeldEvent(player, 1, 0));
        ExampleServer.quit(name);
        assertNull(IntensifyConstants.PLAYER_PARTICLE_MAP.get(uuid));
    }

    // Catches: the operator join check fetching or telling of an update with the shipped config (off).
    @Test
    void shippedConfigFetchesNoUpdateForAJoiningOperator() throws InterruptedException {
        List<URI> fetched = new ArrayList<>();
        ProxySelector before = ProxySelector.getDefault();
        // URL connections consult the default ProxySelector, so any fetch records its URI here and
        // then fails; an empty list proves that nothing was fetched.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                fetched.add(uri);
                throw new IllegalStateException("no network in tests");
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            TestServer.player("EventJobsUpdate", Material.AIR);
            // The join check may run off the main thread, so the test waits a fixed 300 ms before
            // it restores the selector.
            Thread.sleep(300);
        } finally {
            // Restoring the selector in finally gives later tests the original selector even if
            // the join throws.
            ProxySelector.setDefault(before);
        }
        assertTrue(fetched.isEmpty());
        assertFalse(TestServer.saw("EventJobsUpdate", "新版本"));
    }

    // Catches: a type group whose route leaves off its attributes or enchantment.
    @Test
    void eachTypeGroupGetsItsAttributesOrEnchantment() {
        String name = "EventJobsRoutes";
        Player player = TestServer.player(name, Material.AIR);
        // One material for each type group (melee weapon, armour, bow, crossbow, shield and tool),
        // and each is taken to +3 in the main hand.
        Material[] types = {Material.DIAMOND_SWORD, Material.DIAMOND_CHESTPLATE, Material.BOW, Material.CROSSBOW,
                Material.SHIELD, Material.DIAMOND_PICKAXE};
        List<ItemMeta> metas = new ArrayList<>();
        for (Material type : types) {
            player.getInventory().setItemInMainHand(new ItemStack(type));
            TestServer.command(name, "adminUp 3");
            metas.add(TestServer.held(player).getItemMeta());
        }
        // Amounts are the sum over all of the item's modifiers, so the sword at +3 totals 10.0
        // damage and -2.4 speed; the 1e-9 delta absorbs floating-point rounding of -2.4.
        assertEquals(10.0, amount(metas.get(0), Attribute.GENERIC_ATTACK_DAMAGE));
        assertEquals(-2.4, amount(metas.get(0), Attribute.GENERIC_ATTACK_SPEED), 1e-9);
        assertEquals(9.5, amount(metas.get(1), Attribute.GENERIC_ARMOR));
        assertEquals(2.0, amount(metas.get(1), Attribute.GENERIC_ARMOR_TOUGHNESS));
        // Bows, crossbows and shields get an enchantment at the item's level instead of
        // attributes: power, piercing and unbreaking, each at level 3.
        assertEquals(3, metas.get(2).getEnchants().get(Enchantment.getByKey(NamespacedKey.minecraft("power"))));
        assertEquals(3, metas.get(3).getEnchants().get(Enchantment.PIERCING));
        assertEquals(3, metas.get(4).getEnchants().get(Enchantment.getByKey(NamespacedKey.minecraft("unbreaking"))));
        // The pickaxe's attack damage at +3 totals 1.5.
        assertEquals(1.5, amount(metas.get(5), Attribute.GENERIC_ATTACK_DAMAGE));
    }

    private static double amount(ItemMeta meta, Attribute attribute) {
        // Adds up every modifier's amount for the attribute, whatever its slot or operation.
        return meta.getAttributeModifiers(attribute).stream().mapToDouble(m -> m.getAmount()).sum();
    }
}
