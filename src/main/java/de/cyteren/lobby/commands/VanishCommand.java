/*
 * Toggles whether the sending player is hidden from everyone online, and records the state in the
 * shared Lobby.vanish collection. Turning vanish on is refused while the player is in
 * Lobby.silent, but turning it off is always allowed. When vanish ends, visibility is restored per
 * viewer: viewers listed in Lobby.toggler keep the player hidden, and all others see the player
 * again.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können.");
			return true;
		}
		Player p = (Player) sender;
		if(p.hasPermission("core.vanish")) {
			// Any argument at all falls through to the usage message, since the toggle takes none.
			if(args.length == 0) {
				if(!Lobby.vanish.contains(p)) {
					if(Lobby.silent.contains(p)) {
						p.sendMessage(MessagesUtil.cfg.getString("silentlobby.blockedcommand").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
						return true;
					}
					Lobby.vanish.add(p);
					p.sendMessage(MessagesUtil.cfg.getString("vanish.activate").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
					for(Player players : Bukkit.getOnlinePlayers()) {
						players.hidePlayer(p);
					}
					return true;
				}
				Lobby.vanish.remove(p);
				p.sendMessage(MessagesUtil.cfg.getString("vanish.deactivate").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
				for(Player players : Bukkit.getOnlinePlayers()) {
					// Viewers in Lobby.toggler keep the player hidden after vanish ends, and only
					// the rest get showPlayer.
					if(!Lobby.toggler.contains(players)) {
						players.showPlayer(p);
					} else {
						players.hidePlayer(p);
					}
				}
				return true;
			}
			p.sendMessage(MessagesUtil.cfg.getString("vanish.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
			return true;
		}
		p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
		return true;
	}
}
