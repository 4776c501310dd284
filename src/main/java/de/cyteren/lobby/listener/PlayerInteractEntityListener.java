/*
 * Cancels right-clicks on item frames in the lobby world, or in every world when the bungeecord
 * flag is set, for players not in Lobby.edit; clicks on other entity types are left alone.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerInteractEntityListener implements Listener{

	private Lobby plugin;
	
	public PlayerInteractEntityListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e){
		Player p = e.getPlayer();
		
		if(plugin.bungeecord == true || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))){
			if(e.getRightClicked().getType() == EntityType.ITEM_FRAME){
				if(!Lobby.edit.contains(p)){
					e.setCancelled(true);
				}
			}
		}		
	}	
}
