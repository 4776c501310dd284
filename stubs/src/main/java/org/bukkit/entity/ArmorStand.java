// Stand-in for the Bukkit/Spigot API (stubs/): an armour stand entity with its display flags and helmet.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends LivingEntity {

    private boolean visible = true;
    private boolean gravity = true;
    private ItemStack helmet;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    /** A copy of the helmet, or null when it wears none. */
    public ItemStack getHelmet() {
        return helmet == null ? null : helmet.clone();
    }

    public void setHelmet(ItemStack item) {
        this.helmet = item == null || item.getType() == org.bukkit.Material.AIR ? null : item.clone();
    }
}
