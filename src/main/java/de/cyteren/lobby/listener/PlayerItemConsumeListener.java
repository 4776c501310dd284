/*
 * Cancels all eating and drinking in the lobby, meaning every world when the bungeecord flag is
 * set and otherwise only the world named by "lobbyworld"; consumption elsewhere proceeds normally.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class PlayerItemConsumeListener implements Listener {

    private Lobby plugin;

    public PlayerItemConsumeListener(Lobby plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerItemConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();

        if (plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
            e.setCancelled(true);
        }
    }
}
