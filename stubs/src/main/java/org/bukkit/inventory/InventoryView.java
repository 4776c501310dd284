// Stand-in for the Bukkit/Spigot API (stubs/): an open window (top inventory over the player's) and its raw slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Raw slots 0..top-1 are the top inventory. After them come the player's storage slots 9..35 (raw top+0..26)
 * and then the hotbar 0..8 (raw top+27..35). Raw slot -999 is a click outside the window.
 */
public class InventoryView {

    public static final int OUTSIDE = -999;

    private final Inventory top;
    private final PlayerInventory bottom;
    private final HumanEntity player;
    private ItemStack cursor;

    public InventoryView(Inventory top, PlayerInventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public PlayerInventory getBottomInventory() {
        return bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }

    public int countSlots() {
        return top.getSize() + 36;
    }

    /** The inventory a raw slot belongs to, or null for OUTSIDE. */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot == OUTSIDE) {
            return null;
        }
        checkRaw(rawSlot);
        return rawSlot < top.getSize() ? top : bottom;
    }

    /** The slot index inside the inventory the raw slot belongs to. */
    public int convertSlot(int rawSlot) {
        if (rawSlot == OUTSIDE) {
            return OUTSIDE;
        }
        checkRaw(rawSlot);
        if (rawSlot < top.getSize()) {
            return rawSlot;
        }
        int offset = rawSlot - top.getSize();
        return offset < 27 ? offset + 9 : offset - 27;
    }

    private void checkRaw(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) {
            throw new IndexOutOfBoundsException("Raw slot " + rawSlot + " outside 0.." + (countSlots() - 1));
        }
    }

    /** The item at a raw slot (null when empty or OUTSIDE). */
    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inventory = getInventory(rawSlot);
        if (inventory != null) {
            inventory.setItem(convertSlot(rawSlot), item);
        }
    }

    /** The stack held on the mouse cursor, or null. */
    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack item) {
        this.cursor = item;
    }

    public void close() {
        player.closeInventory();
    }
}
