// Stand-in for the Bukkit/Spigot API (stubs/): 1.8 effect and particle names (only recorded on the player).
package org.bukkit;

public enum Effect {
    COLOURED_DUST,
    ENDER_SIGNAL,
    EXPLOSION_HUGE,
    EXPLOSION,
    FLAME,
    HAPPY_VILLAGER,
    HEART,
    MOBSPAWNER_FLAMES,
    NOTE,
    SMOKE,
    FIREWORKS_SPARK,
    CLOUD,
    LAVA_POP,
    WITCH_MAGIC,
    PORTAL,
    SNOWBALL_BREAK
}
