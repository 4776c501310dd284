/*
 * Turns the flight toggle that a double jump fires into a launch for a player listed in
 * Lobby.doublejump. It acts only in the lobby world, or in every world when bungeecord is on, and
 * never for players in creative, in spectator or listed in Lobby.fly.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;

/**
 * Turns the flight toggle of a double-jump player into the jump. Flight stays off until the move
 * listener allows it again on the ground.
 */
public class PlayerToggleFlightListener implements Listener {

    private Lobby plugin;

    public PlayerToggleFlightListener(Lobby plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent e) {
        Player p = e.getPlayer();
        if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
            // Creative, spectator and /fly players keep normal flight, so their toggle is left
            // alone.
            if(Lobby.doublejump.contains(p) && p.getGameMode() != GameMode.CREATIVE && p.getGameMode() != GameMode.SPECTATOR && !Lobby.fly.contains(p)) {
                e.setCancelled(true);
                p.setAllowFlight(false);
                p.setFlying(false);
                // The look direction is scaled by 1.5 and its height is then set to 1. Looking
                // straight along x gives (1.5, 1, 0).
                p.setVelocity(p.getLocation().getDirection().multiply(1.5).setY(1));
                p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
                p.playSound(p.getLocation(), Sound.BAT_TAKEOFF, 1.0F, 1.0F);
            }
        }
    }

}
