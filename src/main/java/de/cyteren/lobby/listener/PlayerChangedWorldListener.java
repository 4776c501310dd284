/*
 * Resets a player whenever they change worlds, after first calling BallonUtil.deleteBallon for
 * them. When the plugin's bungeecord flag is set nothing else happens. Otherwise, arriving in the
 * world named by the lobbyworld config key applies the configured gamemode, health, scoreboard,
 * title, tab list and hotbar items, then reapplies hiding from Lobby.toggler and Lobby.silent.
 * Arriving in any other world empties the inventory, sends deactivate messages and removes the
 * player from the static Lobby sets before showing them to other players again.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.BallonUtil;
import de.cyteren.lobby.utils.ItemUtil;
import de.cyteren.lobby.utils.MessagesUtil;
import de.cyteren.lobby.utils.TitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class PlayerChangedWorldListener implements Listener{

	/**
	 * Plugin instance that supplies the config and the bungeecord flag; it is set once by the
	 * constructor.
	 */
	private Lobby plugin;
	
	public PlayerChangedWorldListener(Lobby plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * HIGHEST priority runs this handler after lower-priority listeners for the same event, with
	 * only MONITOR later.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChangedWorld(PlayerChangedWorldEvent e){
		Player p = e.getPlayer();
		
		// This call sits before the bungeecord check, so it runs on every world change in either
		// mode.
		BallonUtil.deleteBallon(p);
		
		// With bungeecord set, no reset is done here in either direction.
		if (plugin.bungeecord == true){
			return;
		}else{
			// An exact, case-sensitive match of the world name against lobbyworld decides between
			// lobby entry and leaving.
			if(p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))){
				// join.gamemode accepts a name or its number, compared case-insensitively, so
				// "creative" or "1" gives CREATIVE, while any other value, such as "3", falls
				// through to ADVENTURE.
				if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("SURVIVAL") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("0")){
					p.setGameMode(GameMode.SURVIVAL);
				}else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("CREATIVE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("1")){
					p.setGameMode(GameMode.CREATIVE);
				}else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("ADVENTURE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("2")){
					p.setGameMode(GameMode.ADVENTURE);
				}else{
					p.setGameMode(GameMode.ADVENTURE);
				}
			
				// The update notice needs the config switch, Lobby.updateavailable and the
				// core.information permission all at once.
				if (plugin.getConfig().getBoolean("join.updatenotification") == true){
					if (Lobby.updateavailable){
						if(p.hasPermission("core.information")){
							p.sendMessage("§cLobby §8» §cEin neues Update wurde gefunden!");
							p.sendMessage("§cLobby §8» §7https://www.spigotmc.org/resources/%C2%BB-lobby-de.35799/");													
						}
					}
				}
			
				if (plugin.getConfig().getBoolean("join.doublejump") == true){
					Lobby.doublejump.add(p);
					p.setAllowFlight(true);
				}
			
				// join.health becomes both max and current health, so a value of 10 leaves the
				// player with five full hearts out of five.
				double health = plugin.getConfig().getDouble("join.health");
			
				Lobby.setScoreboards(p);
			
				p.setMaxHealth(health);
				p.setHealth(health);
				// Resets hunger, fire, experience, level and flight so that state from the
				// previous world does not follow the player in.
				p.setFoodLevel(25);
				p.setAllowFlight(false);
				p.setFlying(false);
				p.setFireTicks(0);
				p.setExp(0);
				p.setLevel(0);

				// Each active effect is removed by its type.
				for(PotionEffect effects : p.getActivePotionEffects()){
					p.removePotionEffect(effects.getType());
				}
			
				// Empties the inventory and every armour slot before the hotbar items below are
				// placed.
				p.getInventory().clear();
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
			
				// Colour codes in the messages file are written with & and converted to §;
				// replaceAll treats "&" as a pattern that matches only that character.
				String Title = MessagesUtil.cfg.getString("titleonjoin.title").replaceAll("&", "§");
				String SubTitle = MessagesUtil.cfg.getString("titleonjoin.subtitle").replaceAll("&", "§");
				boolean TitleEnabled = plugin.getConfig().getBoolean("join.title");
				if(TitleEnabled == true){				
					TitleAPI.sendTitle(p, 20, 40, 20, Title, SubTitle);
				}
			
				String Header = MessagesUtil.cfg.getString("tablist.header").replaceAll("&", "§");
				String Footer = MessagesUtil.cfg.getString("tablist.footer").replaceAll("&", "§");
				boolean TablistEnabled = plugin.getConfig().getBoolean("tablist.enabled");
				if(TablistEnabled == true){
					TitleAPI.sendTabTitle(p, Header, Footer);
				}
				
				// Each item is built whether or not it is enabled. The custom item's material
				// comes from the upper-cased items.customitem.material name, and its last argument
				// comes from items.customitem.short, where the others pass 0.
				ItemStack Navigator		  = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.navigator.name").replaceAll("&", "§"), 				   Material.COMPASS, 	  plugin.getConfig().getString("items.navigator.lore").replaceAll("&", "§"), 1, 0);
				ItemStack Toggler		  = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.toggler.playersshowname").replaceAll("&", "§"), Material.BLAZE_ROD,  plugin.getConfig().getString("items.toggler.lore").replaceAll("&", "§"), 1, 0);
				ItemStack Extras		  = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.extras.name").replaceAll("&", "§"),	     	   Material.CHEST, 		  plugin.getConfig().getString("items.extras.lore").replaceAll("&", "§"), 	1, 0);
				ItemStack SilentLobby	  = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.silentlobby.deactivatename").replaceAll("&", "§"),   Material.TNT, 	  plugin.getConfig().getString("items.silentlobby.lore").replaceAll("&", "§"), 1, 0);
				ItemStack Shield		  = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.shield.deactivatename").replaceAll("&", "§"),   Material.EYE_OF_ENDER, plugin.getConfig().getString("items.shield.lore").replaceAll("&", "§"), 1, 0);
				Material MaterialCustom = Material.getMaterial(plugin.getConfig().getString("items.customitem.material").toUpperCase());
				ItemStack CustomItem	  = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.customitem.name").replaceAll("&", "§"),		   MaterialCustom,		  plugin.getConfig().getString("items.customitem.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("items.customitem.short"));
			
				// Each enabled item goes into the slot parsed from its slot string, so "4" gives
				// inventory index 4. Silentlobby, customitem and shield also need
				// core.silentlobby, core.customitem and core.shield.
				if(plugin.getConfig().getBoolean("items.navigator.enabled") == true){
					p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.navigator.slot")), Navigator);
				}
				if(plugin.getConfig().getBoolean("items.toggler.enabled") == true){
					p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.toggler.slot")), Toggler);
				}
				if(plugin.getConfig().getBoolean("items.extras.enabled") == true){
					p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.extras.slot")), Extras);
				}
				if(plugin.getConfig().getBoolean("items.silentlobby.enabled") == true){
					if(p.hasPermission("core.silentlobby")){
						p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.silentlobby.slot")), SilentLobby);
					}
				}
				if(plugin.getConfig().getBoolean("items.customitem.enabled") == true){
					if(p.hasPermission("core.customitem")){
						p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.customitem.slot")), CustomItem);
					}
				}
				if(plugin.getConfig().getBoolean("items.shield.enabled") == true){
					if(p.hasPermission("core.shield")){
						p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.shield.slot")), Shield);
					}
				}
				
				// Every player in Lobby.toggler hides the arriving player.
				for(Player players : Lobby.toggler){
					players.hidePlayer(p);
				}
				// If the arriving player is in Lobby.silent, they and each online player hide each
				// other. Otherwise they and every silent player hide each other, repeated once per
				// online player.
				for(Player players : Bukkit.getOnlinePlayers()){
					if(Lobby.silent.contains(p)){
						players.hidePlayer(p);
						p.hidePlayer(players);
					}else{
						for(Player silentplayers : Lobby.silent){
							silentplayers.hidePlayer(p);
							p.hidePlayer(silentplayers);
						}
					}
				}
			
			}else{
				
				// Leaving the lobby world restores 20 max and current health and empties the
				// inventory and armour.
				p.setMaxHealth(20);
				p.setHealth(20);
				p.getInventory().clear();
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
			
				// These messages depend on membership in vanish and silent, so they are sent
				// before the removals below.
				if(Lobby.vanish.contains(p)){
					p.sendMessage(MessagesUtil.cfg.getString("vanish.deactivate").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
				}
			
				if(Lobby.silent.contains(p)){
					p.sendMessage(MessagesUtil.cfg.getString("silentlobby.deactivatemessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
				}
			
				// Removing the player from each per-feature set keeps no lobby state attached to
				// them outside the lobby.
				Lobby.edit.remove(p);
				Lobby.fly.remove(p);
				Lobby.toggler.remove(p);
				Lobby.jetpack.remove(p);
				Lobby.doublejump.remove(p);
				Lobby.vanish.remove(p);
				Lobby.shield.remove(p);
				Lobby.silent.remove(p);
			
				Lobby.unregisterScoreboard(p);
			
				// Shows the player to every online player except those who are in both
				// Lobby.toggler and Lobby.silent.
				for(Player players : Bukkit.getOnlinePlayers()){
					if(Lobby.toggler.contains(players) && Lobby.silent.contains(players)){
						continue;
					}else{
						players.showPlayer(p);
					}
				}
			}		
		}		
	}	
}
