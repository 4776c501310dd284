/*
 * Resets each joining player to a lobby state built from the plugin config and the message file.
 * The join message, game mode, double-jump flag, health, food, potion effects and inventory are
 * set first. Then come the title, the tab list and the hotbar items, whose names, lore and slots
 * all come from config keys. Visibility is then adjusted through the static toggler and silent
 * sets on the main plugin class, which the move and quit listeners also read and clear. Last, the
 * player is sent to the stored spawn on a first join, and on later joins unless join.spawnatspawn
 * is false.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.ItemUtil;
import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;
import de.cyteren.lobby.utils.TitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class PlayerJoinListener implements Listener {
	
	/**
	 * Used only to read the plugin's config.
	 */
	private Lobby plugin;

	public PlayerJoinListener(Lobby plugin) {
		
		this.plugin = plugin;
		
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		// The placeholders are replaced before '&' becomes '§', so colour codes inside the
		// configured prefix are converted as well.
		e.setJoinMessage(MessagesUtil.cfg.getString("joinmessage").replaceAll("%player%", p.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&","§"));
		
		//Gamemode
		if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("SURVIVAL") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("0")) {
			
			// join.gamemode matches either the mode name, in any case, or its number: "creative"
			// and "1" both give creative.
			p.setGameMode(GameMode.SURVIVAL);
			
		} else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("CREATIVE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("1")) {
			
			p.setGameMode(GameMode.CREATIVE);
			
		} else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("ADVENTURE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("2")) {
			
			p.setGameMode(GameMode.ADVENTURE);
			
		} else {
			
			// Any other value, such as "SPECTATOR" or "3", ends up in adventure mode.
			p.setGameMode(GameMode.ADVENTURE);
			
		}
		
		//Doublejump
		if(plugin.getConfig().getBoolean("join.doublejump")) {
			
			// Flight granted here is turned off again further down. The move listener grants it
			// again once the player stands on the ground and is in the doublejump set.
			Lobby.doublejump.add(p);
			p.setAllowFlight(true);
			
		}
	
		//Updatechecker
		if(plugin.getConfig().getBoolean("join.updatenotification")) {
			
			if(Lobby.updateavailable) {
				
				if(p.hasPermission("core.information")) {
					
					p.sendMessage("§cLobby §8» §cEin neues Update wurde gefunden!");
					p.sendMessage("§cLobby §8» §7https://www.spigotmc.org/resources/%C2%BB-lobby-de.35799/");
					
				}
				
			}
		
		}
			
			// The same join.health value becomes both maximum and current health.
			double health = plugin.getConfig().getDouble("join.health");
			
			//Scoreboard
			Lobby.setScoreboards(p);
			
			//Player Settings
			p.setMaxHealth(health);
			// Must come after setMaxHealth, because Bukkit rejects a health value above the
			// current maximum.
			p.setHealth(health);
			p.setFoodLevel(25);
			p.setAllowFlight(false);
			p.setFlying(false);
			p.setFireTicks(0);
			p.setExp(0);
			p.setLevel(0);
			
			// Every active effect is removed by its type, whatever its duration or amplifier.
			for(PotionEffect effects : p.getActivePotionEffects()) {
				
				p.removePotionEffect(effects.getType());
				
			}
			
			p.getInventory().clear();
			// The four armor slots are also emptied one by one after the inventory is cleared.
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
			
			// Both texts are read even when the title is off, so these keys must exist, since
			// replaceAll is called on them.
			String Title = MessagesUtil.cfg.getString("titleonjoin.title").replaceAll("&", "§");
			String SubTitle = MessagesUtil.cfg.getString("titleonjoin.subtitle").replaceAll("&", "§");
			
			boolean TitleEnabled = plugin.getConfig().getBoolean("join.title");
			
			if(TitleEnabled) {
				
				TitleAPI.sendTitle(p, 20, 40, 20, Title, SubTitle);
				
			}
			
			// Like the title texts, the header and footer keys are read and converted whether or
			// not the tab list is enabled.
			String Header = MessagesUtil.cfg.getString("tablist.header").replaceAll("&", "§");
			String Footer = MessagesUtil.cfg.getString("tablist.footer").replaceAll("&", "§");
			
			boolean TablistEnabled = plugin.getConfig().getBoolean("tablist.enabled");
			
			if(TablistEnabled) {
				
				TitleAPI.sendTabTitle(p, Header, Footer);
				
			}
			
			//Items
			ItemStack Navigator = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.navigator.name").replaceAll("&", "§"), Material.COMPASS, plugin.getConfig().getString("items.navigator.lore").replaceAll("&", "§"), 1, 0);
			// The toggler, silent-lobby and shield items are built with their playersshowname or
			// deactivatename texts. Every item is built even if it is never placed.
			ItemStack Toggler = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.toggler.playersshowname").replaceAll("&", "§"), Material.BLAZE_ROD, plugin.getConfig().getString("items.toggler.lore").replaceAll("&", "§"), 1, 0);
			ItemStack Extras = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.extras.name").replaceAll("&", "§"), Material.CHEST, plugin.getConfig().getString("items.extras.lore").replaceAll("&", "§"), 1, 0);
			ItemStack SilentLobby = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.silentlobby.deactivatename").replaceAll("&", "§"), Material.TNT, plugin.getConfig().getString("items.silentlobby.lore").replaceAll("&", "§"), 1, 0);
			ItemStack Shield = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.shield.deactivatename").replaceAll("&", "§"), Material.EYE_OF_ENDER, plugin.getConfig().getString("items.shield.lore").replaceAll("&", "§"), 1, 0);
		
			// The name is upper-cased before the lookup, so the config may use "stone" for STONE.
			// Bukkit's getMaterial returns null for an unknown name.
			Material MaterialCustom = Material.getMaterial(plugin.getConfig().getString("items.customitem.material").toUpperCase());
			ItemStack CustomItem = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.customitem.name").replaceAll("&", "§"), MaterialCustom, plugin.getConfig().getString("items.customitem.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("items.customitem.short"));
	
			// Each slot is parsed from a string, so a non-numeric value throws
			// NumberFormatException. Items are placed in this order, so if two enabled items share
			// a slot the later one wins.
			if(plugin.getConfig().getBoolean("items.navigator.enabled")) {
				
				p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.navigator.slot")), Navigator);
				
			}
			
			if(plugin.getConfig().getBoolean("items.toggler.enabled")) {
				
				p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.toggler.slot")), Toggler);
				
			}
			
			if(plugin.getConfig().getBoolean("items.extras.enabled")) {
				
				p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.extras.slot")), Extras);
				
			}
			
			// The custom, silent-lobby and shield items also need their own permission.
			if(plugin.getConfig().getBoolean("items.customitem.enabled") && p.hasPermission("core.customitem")) {
				
				p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.customitem.slot")), CustomItem);
				
			}
			
			if(plugin.getConfig().getBoolean("items.silentlobby.enabled") && p.hasPermission("core.silentlobby")) {
				
				p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.silentlobby.slot")), SilentLobby);
				
			}
			 
			if(plugin.getConfig().getBoolean("items.shield.enabled") && p.hasPermission("core.shield")) {
				
				p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.shield.slot")), Shield);
				
			}

			//Toggler
			for(Player players : Lobby.toggler) {
				
				// Every player already in the toggler set stops seeing the joiner, while the
				// joiner still sees them.
				players.hidePlayer(p);
				
			}

			//Silent Lobby
			for(Player players : Bukkit.getOnlinePlayers()) {
				
				// The test is on the joiner, not on the loop player. If the joiner is silent, each
				// online player and the joiner hide each other. Otherwise the joiner and every
				// silent player hide each other, once per online player.
				if(Lobby.silent.contains(p)) {
					
					players.hidePlayer(p);
					p.hidePlayer(players);
					
				} else {
					
					for(Player silentplayers : Lobby.silent) {
						
						silentplayers.hidePlayer(p);
						p.hidePlayer(silentplayers);
						
					}
					
				}
				
			}
			
			//Spawn
			if(!p.hasPlayedBefore()) {
				
				// The presence of spawn.World marks that a spawn has been stored. Without it the
				// joiner gets the missing-position message with %position% set to "Spawn".
				if(LocationUtil.cfg.contains("spawn.World")) {
					
					Location spawn = LocationUtil.loadLocation("spawn");
					
					//Teleportation
					p.teleport(spawn);
					
				} else {
					
					p.sendMessage(MessagesUtil.cfg.getString("navigator.missingposition.admin").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%position%", "Spawn").replaceAll("&","§"));
					
				}
				
			} else {
				
				// The default of true means that, with the key absent, returning players are also
				// sent to spawn.
				if(plugin.getConfig().getBoolean("join.spawnatspawn", true)) {
				
				if(LocationUtil.cfg.contains("spawn.World")) {
					
					Location spawn = LocationUtil.loadLocation("spawn");
					
					//Teleportation
					p.teleport(spawn);
					
				} else {
					
					p.sendMessage(MessagesUtil.cfg.getString("navigator.missingposition.admin").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%position%", "Spawn").replaceAll("&","§"));
					
				}
			
				}
				
			}
			
	}

}
