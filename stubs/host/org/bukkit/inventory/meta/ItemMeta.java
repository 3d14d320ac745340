// Stand-in for org.bukkit.inventory.meta.ItemMeta: an item's name, lore, enchantments, flags,
// attribute modifiers, custom model data and persistent data, plus (host-only) the NBT tags the
// NBT-API stand-in writes. Two metas are equal when all of these are.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EnumSet<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private Map<Attribute, List<AttributeModifier>> attributeModifiers = new LinkedHashMap<>();
    private Integer customModelData;
    private PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    private Map<String, Object> nbtTags = new LinkedHashMap<>();

    /**
     * Host-only: an empty meta, made by ItemStack.getItemMeta.
     */
    public ItemMeta() {
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    /**
     * The display name, or "" when none is set.
     */
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    /**
     * Null or "" removes the name.
     */
    public void setDisplayName(String name) {
        this.displayName = name == null || name.isEmpty() ? null : name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    /**
     * A copy of the lore, or null when there is none.
     */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * Null or an empty list removes the lore.
     */
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchants));
    }

    /**
     * Without ignoreLevelRestriction a level outside the enchantment's range is refused.
     */
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    public void addItemFlags(ItemFlag... flags) {
        Collections.addAll(itemFlags, flags);
    }

    public boolean hasAttributeModifiers() {
        return !attributeModifiers.isEmpty();
    }

    /**
     * Host-only shape of getAttributeModifiers(): a copy of every attribute's modifiers.
     */
    public Map<Attribute, List<AttributeModifier>> getAttributeModifiers() {
        Map<Attribute, List<AttributeModifier>> copy = new LinkedHashMap<>();
        attributeModifiers.forEach((attribute, list) -> copy.put(attribute, new ArrayList<>(list)));
        return copy;
    }

    /**
     * The attribute's modifiers, or null when the meta has none at all.
     */
    public Collection<AttributeModifier> getAttributeModifiers(Attribute attribute) {
        if (!hasAttributeModifiers()) {
            return null;
        }
        // This copy can be changed; Bukkit returns an immutable list.
        return new ArrayList<>(attributeModifiers.getOrDefault(attribute, Collections.emptyList()));
    }

    /**
     * A modifier whose UUID the attribute already has is refused, as on a real server.
     */
    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        List<AttributeModifier> list = attributeModifiers.computeIfAbsent(attribute, key -> new ArrayList<>());
        // Only this attribute's modifiers are checked; Bukkit refuses a UUID already used under
        // any attribute.
        for (AttributeModifier existing : list) {
            if (existing.getUniqueId().equals(modifier.getUniqueId())) {
                throw new IllegalArgumentException("Cannot register AttributeModifier. Modifier is already applied! "
                        + modifier);
            }
        }
        return list.add(modifier);
    }

    /**
     * Removes all of the attribute's modifiers.
     */
    public boolean removeAttributeModifier(Attribute attribute) {
        List<AttributeModifier> removed = attributeModifiers.remove(attribute);
        return removed != null && !removed.isEmpty();
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    /**
     * Null removes it.
     */
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    /**
     * Host-only: the item's NBT tags (name to String or Double), live.
     */
    public Map<String, Object> getNbtTags() {
        return nbtTags;
    }

    /**
     * Host-only: true when nothing is set.
     */
    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && itemFlags.isEmpty()
                && attributeModifiers.isEmpty() && customModelData == null && persistentDataContainer.isEmpty()
                && nbtTags.isEmpty();
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.itemFlags = EnumSet.copyOf(itemFlags);
            copy.attributeModifiers = getAttributeModifiers();
            copy.persistentDataContainer = persistentDataContainer.copy();
            copy.nbtTags = new LinkedHashMap<>(nbtTags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) {
            return false;
        }
        ItemMeta other = (ItemMeta) o;
        return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                && enchants.equals(other.enchants) && itemFlags.equals(other.itemFlags)
                && attributeModifiers.equals(other.attributeModifiers)
                && Objects.equals(customModelData, other.customModelData)
                && persistentDataContainer.equals(other.persistentDataContainer) && nbtTags.equals(other.nbtTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, itemFlags, attributeModifiers, customModelData,
                persistentDataContainer, nbtTags);
    }

    @Override
    public String toString() {
        return "ItemMeta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + ", flags=" + itemFlags
                + ", attributes=" + attributeModifiers + ", customModelData=" + customModelData
                + ", persistent=" + persistentDataContainer + ", nbt=" + nbtTags + "}";
    }
}
