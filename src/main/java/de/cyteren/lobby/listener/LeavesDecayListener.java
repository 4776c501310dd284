/*
 * Prevents leaves from decaying in the lobby, judged by the block's world: all worlds when
 * plugin.bungeecord is set, otherwise only the configured lobbyworld.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;

public class LeavesDecayListener implements Listener {

	private Lobby plugin;
	public LeavesDecayListener(Lobby plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onLeavesDecay(LeavesDecayEvent e) {
		if(plugin.bungeecord || e.getBlock().getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			e.setCancelled(true);
		}
	}
}
