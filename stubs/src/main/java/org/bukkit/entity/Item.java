// Stand-in for the Bukkit/Spigot API (stubs/): a dropped item lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {

    public Item(Location location) {
        super(EntityType.DROPPED_ITEM, location);
    }
}
