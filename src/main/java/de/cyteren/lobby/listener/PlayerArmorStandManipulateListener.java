/*
 * Blocks players from taking or placing items on armor stands in the lobby unless they are in
 * Lobby.edit. The lobby is every world when plugin.bungeecord is set, or else the lobbyworld from
 * the config.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class PlayerArmorStandManipulateListener implements Listener {
	
	private Lobby plugin;
	public PlayerArmorStandManipulateListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerArmorStandManipulate(PlayerArmorStandManipulateEvent e) {
		Player p = e.getPlayer();
		if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			if(!Lobby.edit.contains(p)) {
				e.setCancelled(true);
			}
		}
	}
}
