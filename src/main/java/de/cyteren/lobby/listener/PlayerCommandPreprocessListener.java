/*
 * Screens each command before it runs. The first word, slash included, is looked up in the server
 * help map, and an unknown command is cancelled with the unknowncommand message, whose %command%
 * is filled with that word. Players without core.information are also blocked from a fixed list of
 * help, version and plugin-list commands.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

public class PlayerCommandPreprocessListener implements Listener{

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		// Splitting on a space keeps only the command word, so "/pl extra" gives "/pl".
		String message = e.getMessage().split(" ")[0];
		
		HelpTopic htopic = Bukkit.getHelpMap().getHelpTopic(message);

		if(htopic == null){
			e.setCancelled(true);
			p.sendMessage(MessagesUtil.cfg.getString("unknowncommand").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§").replace("%command%", message));
		}
		// This check runs independently of the one above and compares case-insensitively, so "/PL
		// x" is blocked as "/pl".
		if(!p.hasPermission("core.information")){
			if(message.equalsIgnoreCase("/help") || message.equalsIgnoreCase("/?") || message.equalsIgnoreCase("/about") || message.equalsIgnoreCase("/ver") || message.equalsIgnoreCase("/version") || message.equalsIgnoreCase("/icanhasbukkit") || message.equalsIgnoreCase("/plugins") || message.equalsIgnoreCase("/pl")){
				e.setCancelled(true);
				p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
			}	
		}
	}
}
