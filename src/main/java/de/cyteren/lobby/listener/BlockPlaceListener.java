/*
 * Stops block placing in the lobby unless the player is in Lobby.edit. The lobby is every world
 * when plugin.bungeecord is set, or else only the world named by the lobbyworld config key.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener {
	
	private Lobby plugin;
	public BlockPlaceListener(Lobby plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			if(!Lobby.edit.contains(p)) {
				e.setCancelled(true);
			}
		}
	}
}
