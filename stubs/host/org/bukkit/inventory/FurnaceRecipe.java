// Stand-in for org.bukkit.inventory.FurnaceRecipe: smelting one material into a result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe implements Recipe {

    private final NamespacedKey key;
    private ItemStack input;

    /**
     * The result, experience and cooking time are ignored, while Bukkit keeps them for its
     * getters.
     */
    public FurnaceRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
        this.key = key;
        this.input = new ItemStack(source);
    }

    public FurnaceRecipe setInput(Material input) {
        this.input = new ItemStack(input);
        return this;
    }

    public ItemStack getInput() {
        return input.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }
}
