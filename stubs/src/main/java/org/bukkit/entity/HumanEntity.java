// Stand-in for the Bukkit/Spigot API (stubs/): a human with an inventory, an open window and a game mode.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {

    private final String name;
    private final PlayerInventory inventory;
    /** The view shown when no other window is open: the 5-slot crafting grid over the player's slots. */
    private final InventoryView craftingView;
    private InventoryView openView;
    private GameMode gameMode = GameMode.SURVIVAL;

    public HumanEntity(String name, Location location, UUID uniqueId) {
        super(EntityType.PLAYER, location, uniqueId);
        this.name = name;
        this.inventory = new PlayerInventory(this);
        this.craftingView = new InventoryView(new Inventory(this, 5, "container.crafting"), inventory, this);
    }

    public String getName() {
        return name;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Opens a window with the inventory on top, closing any open one; returns the new view. */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(top, inventory, this);
        return openView;
    }

    /** Closes the open window; an item left on the cursor goes back into the inventory. */
    public void closeInventory() {
        InventoryView view = getOpenInventory();
        if (view.getCursor() != null) {
            inventory.addItem(view.getCursor());
            view.setCursor(null);
        }
        openView = null;
    }

    /** The open window, or the player's own crafting view when none is open. */
    public InventoryView getOpenInventory() {
        return openView != null ? openView : craftingView;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public ItemStack getItemOnCursor() {
        return getOpenInventory().getCursor();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Game mode cannot be null");
        }
        this.gameMode = mode;
    }
}
