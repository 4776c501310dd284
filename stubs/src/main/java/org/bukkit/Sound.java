// Stand-in for the Bukkit/Spigot API (stubs/): 1.8 sound names (only recorded, never played).
package org.bukkit;

public enum Sound {
    CLICK,
    ENDERDRAGON_WINGS,
    ENDERMAN_TELEPORT,
    EXPLODE,
    LEVEL_UP,
    WITHER_SHOOT,
    FIREWORK_LAUNCH,
    BAT_TAKEOFF,
    NOTE_PLING,
    NOTE_BASS,
    ORB_PICKUP,
    ITEM_PICKUP,
    CHICKEN_EGG_POP,
    VILLAGER_NO,
    VILLAGER_YES
}
