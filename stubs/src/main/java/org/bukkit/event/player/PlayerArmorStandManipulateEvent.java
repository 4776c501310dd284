// Stand-in for the Bukkit/Spigot API (stubs/): a player takes or puts equipment on an armor stand.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/** Also a PlayerInteractEntityEvent, so handlers of that type receive it too. */
public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand clicked) {
        super(player, clicked);
    }

    @Override
    public ArmorStand getRightClicked() {
        return (ArmorStand) clickedEntity;
    }
}
