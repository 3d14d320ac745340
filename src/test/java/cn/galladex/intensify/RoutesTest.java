/*
 * Drives "/playerIntensify adminUp" on a held item and checks each route that writes the new level
 * onto it: NBT tags, lore lines, attribute modifiers in "set" and "add" mode, and the level bonus
 * on attack damage. Each test switches its route on through TestServer.set, and the restore after
 * it puts the config back so that route is off again for the next test. The amounts helper reduces
 * an item's modifiers for one attribute to a list of amounts, and the attribute assertions compare
 * those lists.
 */
package cn.galladex.intensify;

import cn.galladex.intensify.util.ConfigUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The routes an attempt writes the item by (IntensifyService defaults), reached through adminUp.
 */
class RoutesTest {

    private static final Attribute DAMAGE = Attribute.GENERIC_ATTACK_DAMAGE;
    private static final Attribute SPEED = Attribute.GENERIC_ATTACK_SPEED;

    /**
     * Every test shares the config on the one started server, so without this the enable flags and
     * types set here would leak into later tests.
     */
    @AfterEach
    void restore() {
        TestServer.restore();
    }

    /**
     * Lists amounts in the order the meta gives them, which the add test relies on. Bukkit returns
     * null when the attribute has no modifiers, so that case gives an empty list that compares
     * equal to List.of().
     */
    static List<Double> amounts(ItemStack item, Attribute attribute) {
        List<Double> amounts = new ArrayList<>();
        Collection<AttributeModifier> modifiers = item.getItemMeta().getAttributeModifiers(attribute);
        if (modifiers != null) {
            modifiers.forEach(modifier -> amounts.add(modifier.getAmount()));
        }
        return amounts;
    }

    // Catches NBT tags not written (numbers not as doubles), old-level keys kept, or the attribute
    // route also run.
    @Test
    void nbtRouteWritesTagsAndDropsTheOldLevelsKeys() {
        Player player = TestServer.player("RouteNbt", Material.IRON_SWORD);
        // The NBT route needs USE_NBT_API on, and this line fails the test when it is off rather
        // than letting it check nothing.
        assertTrue(PlayerIntensify.USE_NBT_API);
        TestServer.set(ConfigUtil.NBT_CONFIG, "enable.sword", true);
        // Each entry is split into a key and a value at its last colon, so level 1 should give the
        // tag intensify:damage as the double 1.0 and quality as text.
        TestServer.set(ConfigUtil.NBT_CONFIG, "sword.1", List.of("intensify:damage:1", "quality:普通"));
        TestServer.set(ConfigUtil.NBT_CONFIG, "sword.2", List.of("intensify:damage:2.5"));
        TestServer.command("RouteNbt", "adminUp");
        ItemMeta meta = TestServer.held(player).getItemMeta();
        assertEquals(Map.of("intensify:damage", 1.0, "quality", "普通"), meta.getNbtTags());
        // An attack-damage modifier here would mean the attribute route ran as well.
        assertFalse(meta.hasAttributeModifiers());
        // Level 2 lists only intensify:damage, so quality must be removed rather than carried over
        // from level 1.
        TestServer.command("RouteNbt", "adminUp");
        assertEquals(Map.of("intensify:damage", 2.5), TestServer.held(player).getItemMeta().getNbtTags());
    }

    // Catches each lore type putting the level's lines in the wrong place or keeping the old
    // level's lines.
    @Test
    void loreRouteAddLaterAddBeforeReplace() {
        Player player = TestServer.player("RouteLore", Material.AIR);
        TestServer.set(ConfigUtil.LORE_CONFIG, "enable.sword", true);
        // These are the lines the lore config already holds for levels 1 and 2; the test sets none
        // itself.
        String one = "§7攻击伤害 §a+1";
        String two = "§7攻击伤害 §a+2";
        Map<String, List<List<String>>> expected = Map.of(
                "addLater", List.of(List.of("own", one), List.of("own", two)),
                "addBefore", List.of(List.of(one, "own"), List.of(two, "own")),
                "replace", List.of(List.of(one), List.of(two)));
        expected.forEach((type, lores) -> {
            TestServer.set(ConfigUtil.LORE_CONFIG, "loreType", type);
            // A fresh sword with one own line in each round makes every type independent of the
            // round before it and of Map.of's unspecified order.
            player.getInventory().setItemInMainHand(StrategyRulesTest.withLore("own"));
            TestServer.command("RouteLore", "adminUp");
            assertEquals(lores.get(0), TestServer.held(player).getItemMeta().getLore(), type);
            assertFalse(TestServer.held(player).getItemMeta().hasAttributeModifiers(), type);
            // The second level must put its line in place of level 1's, in the same position,
            // rather than add a second line.
            TestServer.command("RouteLore", "adminUp");
            assertEquals(lores.get(1), TestServer.held(player).getItemMeta().getLore(), type);
        });
    }

    // Catches "set" keeping the old level's attributes or not writing the new ones.
    @Test
    void attrSetReplacesTheOldLevelsAttributes() {
        Player player = TestServer.player("RouteAttrSet", Material.IRON_SWORD);
        TestServer.set(ConfigUtil.ATTR_CONFIG, "enable.sword", true);
        // Only level 2 is configured here. Level 1 uses what the attribute config already holds,
        // which the assertions expect to give 8.0 damage and no speed modifier.
        TestServer.set(ConfigUtil.ATTR_CONFIG, "sword.2", List.of("ATTACK_DAMAGE:9", "ATTACK_SPEED:1"));
        TestServer.command("RouteAttrSet", "adminUp");
        assertEquals(List.of(8.0), amounts(TestServer.held(player), DAMAGE));
        assertEquals(List.of(), amounts(TestServer.held(player), SPEED));
        TestServer.command("RouteAttrSet", "adminUp");
        assertEquals(List.of(9.0), amounts(TestServer.held(player), DAMAGE));
        assertEquals(List.of(1.0), amounts(TestServer.held(player), SPEED));
        // Going back down to level 1 must drop level 2's speed modifier and bring back 8.0 damage,
        // so "set" writes only the target level's entries.
        TestServer.command("RouteAttrSet", "adminUp 1");
        assertEquals(List.of(8.0), amounts(TestServer.held(player), DAMAGE));
        assertEquals(List.of(), amounts(TestServer.held(player), SPEED));
    }

    // Catches "add" not adding one modifier per level crossed upward, or no negative one downward.
    @Test
    void attrAddGoesUpPerLevelAndDownByANegative() {
        Player player = TestServer.player("RouteAttrAdd", Material.IRON_SWORD);
        TestServer.set(ConfigUtil.ATTR_CONFIG, "enable.sword", true);
        TestServer.set(ConfigUtil.ATTR_CONFIG, "attrType", "add");
        TestServer.set(ConfigUtil.ATTR_CONFIG, "sword.1", List.of("ATTACK_DAMAGE:1"));
        TestServer.set(ConfigUtil.ATTR_CONFIG, "sword.2", List.of("ATTACK_DAMAGE:2"));
        TestServer.set(ConfigUtil.ATTR_CONFIG, "sword.3", List.of("ATTACK_DAMAGE:4"));
        // Going from 0 to 3 crosses levels 1, 2 and 3 and gives one modifier for each: 1, 2 and 4.
        TestServer.command("RouteAttrAdd", "adminUp 3");
        assertEquals(List.of(1.0, 2.0, 4.0), amounts(TestServer.held(player), DAMAGE));
        // Going from 3 down to 2 keeps the earlier modifiers and adds -4, the negative of the
        // amount that level 3 gave.
        TestServer.command("RouteAttrAdd", "adminUp 2");
        assertEquals(List.of(1.0, 2.0, 4.0, -4.0), amounts(TestServer.held(player), DAMAGE));
    }

    // Catches the level bonus (fixed or a range) not added, or the sum not rounded to 2 places.
    @Test
    void levelBonusAddsToAttackDamage() {
        Player player = TestServer.player("RouteBonus", Material.IRON_SWORD);
        TestServer.set(ConfigUtil.CONFIG, "levelBonus.enable", true);
        TestServer.set(ConfigUtil.CONFIG, "amount.sword", 0.111);
        TestServer.set(ConfigUtil.CONFIG, "levelBonus.sword.3", 2);
        TestServer.set(ConfigUtil.CONFIG, "levelBonus.sword.4", "3~5");
        // With 0.111 per level on the iron sword's base of 6, level 3 gives 6.333 plus the fixed
        // bonus 2, which is 8.333 and rounds to 8.33.
        TestServer.command("RouteBonus", "adminUp 3");
        assertEquals(List.of(8.33), amounts(TestServer.held(player), DAMAGE));
        TestServer.command("RouteBonus", "adminUp 4");
        // Level 4 draws its bonus from the range 3 to 5: 6.444 + 3 = 9.444 and 6.444 + 5 = 11.444,
        // which round to 9.44 and 11.44. The second check allows only two decimal places, with
        // 1e-6 for double error.
        double damage = amounts(TestServer.held(player), DAMAGE).get(0);
        assertTrue(damage >= 9.44 && damage <= 11.44
                && Math.abs(damage * 100 - Math.round(damage * 100)) < 1e-6, "" + damage);
    }
}
