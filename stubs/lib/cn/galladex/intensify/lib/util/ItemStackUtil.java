// Stands in for the shaded library's item stack helpers.
package cn.galladex.intensify.lib.util;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackUtil {

    /**
     * An item of the material (STONE when unknown) with the colour-translated name and lore, an
     * enchantment glow when isEnchant, and the custom model data when above 0.
     */
    public static ItemStack getItemStack(String material, String name, List<String> lore, boolean isEnchant, int customModelData) {
        ItemStack itemStack = new ItemStack(getMaterial(material, Material.STONE));
        ItemMeta itemMeta = getItemMeta(itemStack);
        if (name != null && !name.isEmpty()) {
            itemMeta.setDisplayName(BaseUtil.replaceChatColor(name));
        }
        if (lore != null && !lore.isEmpty()) {
            itemMeta.setLore(BaseUtil.replaceChatColor(lore));
        }
        if (isEnchant) {
            itemMeta.addEnchant(XSeriesUtil.getDurability(), 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        if (customModelData > 0) {
            itemMeta.setCustomModelData(customModelData);
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * The material of that name (any case, "minecraft:" allowed); AIR when unknown.
     */
    public static Material getMaterial(String material) {
        return getMaterial(material, Material.AIR);
    }

    public static Material getMaterial(String material, Material defaultMaterial) {
        Material match = material == null ? null : Material.matchMaterial(material);
        return match != null ? match : defaultMaterial;
    }

    public static ItemStack getItemInMainHand(PlayerInventory playerInventory) {
        return playerInventory.getItemInMainHand();
    }

    /**
     * Gives amount of the item in stacks of its max stack size; what doesn't fit drops at the
     * player.
     */
    public static void addItem(Player player, ItemStack itemStack, int amount) {
        int maxStackSize = Math.max(itemStack.getType().getMaxStackSize(), 1);
        int left = amount;
        while (left > 0) {
            ItemStack stack = itemStack.clone();
            stack.setAmount(Math.min(left, maxStackSize));
            left -= stack.getAmount();
            Map<Integer, ItemStack> notFitted = player.getInventory().addItem(stack);
            for (ItemStack drop : notFitted.values()) {
                player.getWorld().dropItem(player.getLocation(), drop);
            }
        }
    }

    public static ItemMeta getItemMeta(ItemStack itemStack) {
        return itemStack.getItemMeta();
    }

    public static Optional<String> getPersistentData(ItemStack itemStack, String key) {
        return itemStack == null ? Optional.empty() : ItemMetaUtil.getPersistentData(itemStack.getItemMeta(), key);
    }

    public static void setPersistentData(ItemStack itemStack, String value, String key) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        ItemMetaUtil.setPersistentData(itemMeta, value, key);
        itemStack.setItemMeta(itemMeta);
    }

    /**
     * Like ItemStack.isSimilar; two nulls are similar, one null is not.
     */
    public static boolean isSimilar(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.isSimilar(b);
    }
}
