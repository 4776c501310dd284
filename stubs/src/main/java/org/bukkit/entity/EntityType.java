// Stand-in for the Bukkit/Spigot API (stubs/): the entity kinds the stand-in knows.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    ARMOR_STAND,
    DROPPED_ITEM,
    ITEM_FRAME,
    PRIMED_TNT,
    CREEPER
}
