/*
 * Cancels achievement awards for any player in the lobby, which is every world under
 * plugin.bungeecord and otherwise the lobbyworld. Lobby.edit membership does not exempt anyone
 * here.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;

public class PlayerAchievementAwardedListener implements Listener {
	
	private Lobby plugin;
	public PlayerAchievementAwardedListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerAchievementAwarded(PlayerAchievementAwardedEvent e) {
		Player p = e.getPlayer();
		if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
			e.setCancelled(true);
		}
	}
}
