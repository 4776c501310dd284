/*
 * Handles the teleport-here command: a player with the core.teleporthere permission names one
 * online player, who is moved to the sender's location, and both then hear a teleport sound and
 * get a configured message naming the other. Every branch returns true, so Bukkit never shows the
 * command's usage text. Wrong argument counts, unknown names and missing permission get configured
 * messages instead.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportHereCommand implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command blocks are turned away here, before the cast below that would fail
		// for them.
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können.");
			return true;
		}
		Player p = (Player) sender;
		if(p.hasPermission("core.teleporthere")) {
			if(args.length == 1) {
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null) {
					// %prefix% is replaced before & becomes §, so color codes inside the
					// configured prefix are converted too.
					p.sendMessage(MessagesUtil.cfg.getString("playernotonline").replace("%player%", args[0]).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
					return true;
				}
				// The Entity overload moves the target to the sender's location, so the target's
				// sound below plays at the sender's spot.
				target.teleport(p);
				p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1F, 1F);
				p.sendMessage(MessagesUtil.cfg.getString("teleporthere.teleport.sender").replaceAll("%player%", target.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
				target.playSound(target.getLocation(), Sound.ENDERMAN_TELEPORT, 1F, 1F);
				target.sendMessage(MessagesUtil.cfg.getString("teleporthere.teleport.target").replaceAll("%player%", p.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
				return true;
			}
			p.sendMessage(MessagesUtil.cfg.getString("teleporthere.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
			return true;
		}
		p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
		return true;

	}

}
