// Stand-in for the Bukkit/Spigot API (stubs/): a titled, fixed-size array of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    /** Empty slots hold null. */
    private final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    /** The stack in the slot (changes to it show in the inventory), or null when empty. */
    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** Stores a copy of the item; null or AIR empties the slot. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** A copy of the slot array (the stacks themselves are the stored ones). */
    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[slots.length];
        System.arraycopy(slots, 0, copy, 0, slots.length);
        return copy;
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
    }

    public int first(Material material) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getType() == material) {
                return i;
            }
        }
        return -1;
    }

    public int first(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the items, first topping up similar stacks, then filling empty slots. Returns what did not fit,
     * keyed by the argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            int remaining = item.getAmount();
            int max = item.getMaxStackSize();
            for (int i = 0; i < slots.length && remaining > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(item) && slots[i].getAmount() < max) {
                    int moved = Math.min(remaining, max - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int i = 0; i < slots.length && remaining > 0; i++) {
                if (slots[i] == null) {
                    ItemStack placed = item.clone();
                    placed.setAmount(Math.min(remaining, max));
                    slots[i] = placed;
                    remaining -= placed.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(n, rest);
            }
        }
        return leftover;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title=" + title + ",size=" + slots.length + "}";
    }
}
