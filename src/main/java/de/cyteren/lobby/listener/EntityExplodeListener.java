/*
 * Cancels explosions in the lobby (every world under plugin.bungeecord, or else the lobbyworld)
 * and removes the exploding entity, so the source does not remain after the blocked blast.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class EntityExplodeListener implements Listener {
	
	private Lobby plugin;
	public EntityExplodeListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e) {
		if(plugin.bungeecord || e.getEntity().getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			e.setCancelled(true);
			e.getEntity().remove();
		}
	}
}
