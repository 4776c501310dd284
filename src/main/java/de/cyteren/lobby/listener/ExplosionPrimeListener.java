/*
 * Cancels entities priming an explosion wherever the lobby rules apply: in any world when
 * plugin.bungeecord is set, or otherwise only in the world named by lobbyworld.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ExplosionPrimeEvent;

public class ExplosionPrimeListener implements Listener {
	
	private Lobby plugin;
	public ExplosionPrimeListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onExplosionPrime(ExplosionPrimeEvent e) {
		if(plugin.bungeecord || e.getEntity().getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			e.setCancelled(true);
		}
	}
}
