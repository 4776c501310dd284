/*
 * Stops item pickup in the lobby: with bungeecord on or in the lobbyworld world, non-edit players
 * cannot pick items up, and the item entity is removed from the world.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener {

	private Lobby plugin;

	public PlayerPickupItemListener(Lobby plugin) {
		
		this.plugin = plugin;
		
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e) {
		
		Player p = e.getPlayer();
		
		if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			
			if(!Lobby.edit.contains(p)) {
				
				e.setCancelled(true);
				e.getItem().remove();
				
			}
			
		}
		
	}
	
}
