/*
 * Cancels item drops in the lobby world, or in every world when the bungeecord flag is set, unless
 * the player is in Lobby.edit.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItemListener implements Listener{

	/**
	 * Plugin instance read for the bungeecord flag and the lobbyworld key.
	 */
	private Lobby plugin;
	
	public PlayerDropItemListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e){
		Player p = e.getPlayer();
		
		if(plugin.bungeecord == true || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))){
			if(!Lobby.edit.contains(p)){
				e.setCancelled(true);
			}
		}		
	}	
}
