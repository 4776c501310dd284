/*
 * Stops players outside Lobby.edit from emptying buckets in the lobby. This covers all worlds when
 * plugin.bungeecord is true, and otherwise just the world named lobbyworld.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

public class PlayerBucketEmptyListener implements Listener {
	
	private Lobby plugin;
	public PlayerBucketEmptyListener(Lobby plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerBucketEmpty(PlayerBucketEmptyEvent e) {
		Player p = e.getPlayer();
		if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			if(!Lobby.edit.contains(p)) {
				e.setCancelled(true);
			}
		}
	}
}
