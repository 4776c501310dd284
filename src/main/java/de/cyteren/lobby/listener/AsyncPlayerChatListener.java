/*
 * Reformats and filters each chat line. Players in Lobby.silent are dropped from every message's
 * recipients and cannot send. A fixed keyword returns plugin info, permitted players may use &
 * color codes, and the format gets a rank prefix chosen by permission. A global mute then cancels
 * the message for anyone without the bypass permission. The cancelling steps do not return early,
 * so later steps still run and one message can trigger more than one notice.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.MessagesUtil;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {
	
	/**
	 * Used to read the chatformat keys from the plugin config on every message.
	 */
	private Lobby plugin;
	public AsyncPlayerChatListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// The message is put straight into the format, which Bukkit passes through String.format,
		// so each % is doubled to stay literal. For example, "50%" becomes "50%%" and prints as
		// "50%".
		String message = e.getMessage().replaceAll("%", "%%");
		// Silent players receive no one's chat, including messages from other silent players.
		for(Player players : Lobby.silent) {
			e.getRecipients().remove(players);
		}
		if(Lobby.silent.contains(p)) {
			e.setCancelled(true);
			p.sendMessage(MessagesUtil.cfg.getString("silentlobby.chat").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
		}
		// The comparison ignores case and runs on the escaped text, and the info reply goes only
		// to the sender.
		if(message.equalsIgnoreCase("@nightowl")) {
			e.setCancelled(true);
			p.sendMessage("§8§l┃ §b➤ §8┃ §8§m---------------§r§8┃ §bInformationen §8┃§r§8§m--------------");
			p.sendMessage("§8§l┃ §b➤ §8┃ §7Plugin §8» §eLobby");
			p.sendMessage("§8§l┃ §b➤ §8┃ §7Author §8» §enightowl");
			p.sendMessage("§8§l┃ §b➤ §8┃ §7Version §8» §c" + Lobby.version);
			p.sendMessage("§8§l┃ §b➤ §8┃ §8§m------------------------------------------");
		}
		if(p.hasPermission("core.chatcolor")) {
			// Without core.chatcolor, & sequences stay in the message as typed text.
			message = ChatColor.translateAlternateColorCodes('&', message);
		}
		String SpielerPrefix = plugin.getConfig().getString("chatformat.prefix.spieler").replaceAll("&", "§");
		String PremiumPrefix = plugin.getConfig().getString("chatformat.prefix.premium").replaceAll("&", "§");
		String PremiumPlusPrefix = plugin.getConfig().getString("chatformat.prefix.premiumplus").replaceAll("&", "§");
		String YouTuberPrefix = plugin.getConfig().getString("chatformat.prefix.youtuber").replaceAll("&", "§");
		String BuilderPrefix = plugin.getConfig().getString("chatformat.prefix.builder").replaceAll("&", "§");
		String SupporterPrefix = plugin.getConfig().getString("chatformat.prefix.supporter").replaceAll("&", "§");
		String ModeratorPrefix = plugin.getConfig().getString("chatformat.prefix.moderator").replaceAll("&", "§");
		String SrModeratorPrefix = plugin.getConfig().getString("chatformat.prefix.srmoderator").replaceAll("&", "§");
		String DeveloperPrefix = plugin.getConfig().getString("chatformat.prefix.developer").replaceAll("&", "§");
		String AdministratorPrefix = plugin.getConfig().getString("chatformat.prefix.administrator").replaceAll("&", "§");
		String OwnerPrefix = plugin.getConfig().getString("chatformat.prefix.owner").replaceAll("&", "§");
		String Suffix = plugin.getConfig().getString("chatformat.suffix").replaceAll("&", "§");
		// The checks below are not exclusive: each match overwrites the format, so the last
		// matching permission in this order wins. A player with core.premium and core.moderator
		// ends with the moderator prefix, and a player with none of them keeps the spieler prefix.
		// When the setting is false, the server's default format is left in place.
		if(plugin.getConfig().getBoolean("chatformat.enabled", true)) {
			e.setFormat(SpielerPrefix + p.getName() + Suffix + message);
			if(p.hasPermission("core.premium")) {
				e.setFormat(PremiumPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.premiumplus")) {
				e.setFormat(PremiumPlusPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.youtuber")) {
				e.setFormat(YouTuberPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.builder")) {
				e.setFormat(BuilderPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.supporter")) {
				e.setFormat(SupporterPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.moderator")) {
				e.setFormat(ModeratorPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.srmoderator")) {
				e.setFormat(SrModeratorPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.developer")) {
				e.setFormat(DeveloperPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.administrator")) {
				e.setFormat(AdministratorPrefix + p.getName() + Suffix + message);
			}
			if(p.hasPermission("core.owner")) {
				e.setFormat(OwnerPrefix + p.getName() + Suffix + message);
			}
		}
		// This only cancels the message, so the format set above is discarded along with it.
		if(Lobby.globalmute && !p.hasPermission("core.globalmute.bypass")) {
			e.setCancelled(true);
			p.sendMessage(MessagesUtil.cfg.getString("globalmute.nopermissionforchat").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
		}
	}
}
