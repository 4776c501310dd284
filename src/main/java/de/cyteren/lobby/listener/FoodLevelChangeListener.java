/*
 * Keeps hunger from changing for every entity in the lobby (any world with plugin.bungeecord,
 * otherwise the lobbyworld). Unlike the build listeners, Lobby.edit grants no exception here.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChangeListener implements Listener {
	
	private Lobby plugin;
	public FoodLevelChangeListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		if(plugin.bungeecord || e.getEntity().getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			e.setCancelled(true);
		}
	}
}
