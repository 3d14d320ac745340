// Stand-in for de.tr7zw.nbtapi.NBT: edits an item's NBT tags (kept on its meta by the host).
package de.tr7zw.nbtapi;

import java.util.function.Consumer;

import de.tr7zw.nbtapi.iface.ReadWriteItemNBT;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class NBT {

    private NBT() {
    }

    /**
     * Lets the consumer change the item's tags, then writes them onto the item.
     */
    public static void modify(ItemStack item, Consumer<ReadWriteItemNBT> consumer) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            throw new IllegalArgumentException("Can not modify the NBT of air");
        }
        consumer.accept(new ReadWriteItemNBT(meta.getNbtTags()));
        item.setItemMeta(meta);
    }
}
