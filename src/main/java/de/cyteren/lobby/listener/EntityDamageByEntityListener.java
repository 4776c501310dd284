/*
 * Cancels damage dealt by players who are not in Lobby.edit. This applies in every world when
 * plugin.bungeecord is set, or otherwise only in the configured lobbyworld.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityListener implements Listener {
	
	private Lobby plugin;
	public EntityDamageByEntityListener(Lobby plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		Entity Damager = e.getDamager();
		if(plugin.bungeecord || Damager.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			// Only a direct Player damager is checked, so mobs pass through. So do projectiles,
			// which count as their own damager entity.
			if(Damager instanceof Player) {
				Player p = (Player) Damager;
				if(!Lobby.edit.contains(p)) {
					e.setCancelled(true);
				}
			}
		}
	}
}
