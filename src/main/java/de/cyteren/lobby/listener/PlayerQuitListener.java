/*
 * Cleans up after a leaving player. It sets the configured leave message, removes the player from
 * each static set and from the balloon map on the main plugin class, and deletes their balloon
 * through BallonUtil. It then shows the leaver and each online player to one another, unless that
 * player is vanished, in the toggler set or silent.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.BallonUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		// As with the join message, placeholders are replaced before '&' becomes '§'.
		e.setQuitMessage(MessagesUtil.cfg.getString("leavemessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%player%", p.getName()).replaceAll("&", "§"));
		
		//Quit Items and Players
		if(Lobby.edit.contains(p)) {
			
			Lobby.edit.remove(p);
			
		}
		
		if(Lobby.fly.contains(p)) {
			
			Lobby.fly.remove(p);
			
		}
		
		if(Lobby.toggler.contains(p)) {
			
			Lobby.toggler.remove(p);
			
		}
		
		if(Lobby.vanish.contains(p)) {
			
			Lobby.vanish.remove(p);
			
		}
		
		if(Lobby.shield.contains(p)) {
			
			Lobby.shield.remove(p);
			
		}
		
		if(Lobby.silent.contains(p)) {
			
			Lobby.silent.remove(p);
			
		}
		
		if(Lobby.jetpack.contains(p)) {
			
			Lobby.jetpack.remove(p);
			
		}
		
		if(Lobby.doublejump.contains(p)) {
			
			Lobby.doublejump.remove(p);
			
		}
		
		if(Lobby.ballon.containsKey(p)) {
			
			// Map.remove returns the value that was mapped, and that value's own remove() is then
			// called. The containsKey check guarantees a value exists here.
			Lobby.ballon.remove(p).remove();
			
		}
		
		BallonUtil.deleteBallon(p);
		
		// Online players who are vanished, in the toggler set or silent keep their hiding toward
		// the leaver.
		for(Player players : Bukkit.getOnlinePlayers()) {
				
			if(!Lobby.vanish.contains(players)) {
				
				if(!Lobby.toggler.contains(players)) {
					
					if(!Lobby.silent.contains(players)) {
					
						players.showPlayer(p);
						p.showPlayer(players);
					
					}
					
				}
					
			}
			
		}
		
	}

}
