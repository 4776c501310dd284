/*
 * Gives a player listed in Lobby.jetpack a boost with a spark effect and a launch sound when they
 * start sneaking, in the lobby world or in any world when bungeecord is on.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

/**
 * The jetpack: a player in Lobby.jetpack who starts sneaking in the lobby is boosted up and along
 * the look direction.
 */
public class PlayerToggleSneakListener implements Listener {

    private Lobby plugin;

    public PlayerToggleSneakListener(Lobby plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent e) {
        Player p = e.getPlayer();
        if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
            // Only the press fires; releasing sneak, or holding it down, adds no further boost.
            if(e.isSneaking() && Lobby.jetpack.contains(p)) {
                // The height is overwritten with 1.2 after scaling, so even a player looking
                // straight down is pushed up, by (0, 1.2, 0).
                p.setVelocity(p.getLocation().getDirection().multiply(1.2).setY(1.2));
                p.playEffect(p.getLocation(), Effect.FIREWORKS_SPARK, 1);
                p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 1.0F, 1.0F);
            }
        }
    }

}
