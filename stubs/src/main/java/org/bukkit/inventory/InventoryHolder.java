// Stand-in for the Bukkit/Spigot API (stubs/): something that owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
