// Stand-in for the Bukkit/Spigot API (stubs/): a player clicks a slot of an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Raw slots number the whole view: 0 .. top size - 1 are the top inventory; the next 27 are the
 * player's main slots 9..35 and the 9 after those the hotbar slots 0..8. Any other raw slot
 * (e.g. negative, outside the window) has no clicked inventory and no item.
 */
public class InventoryClickEvent extends Event implements Cancellable {

    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    /** The top inventory of the view, whichever part was clicked. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The slot within the clicked inventory, or -1 outside the view. */
    public int getSlot() {
        int top = view.getTopInventory().getSize();
        if (rawSlot < 0) {
            return -1;
        }
        if (rawSlot < top) {
            return rawSlot;
        }
        int r = rawSlot - top;
        if (r < 27) {
            return 9 + r;
        }
        if (r < 36) {
            return r - 27;
        }
        return -1;
    }

    /** The inventory the raw slot belongs to (top or the player's), or null outside the view. */
    public Inventory getClickedInventory() {
        if (rawSlot < 0 || getSlot() < 0) {
            return null;
        }
        return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
    }

    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(getSlot());
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
