/*
 * Runs on each player movement and drives the lobby's movement features: particle boots, double
 * jump, jump pads, a square border around the stored spawn, a void teleport and the shield push.
 * Outside bungeecord mode it acts only in the world named by lobbyworld. It only reads the static
 * sets on the main plugin class (silent, vanish, toggler, fly, doublejump, edit, shield), which
 * decide who sees effects and who is exempt; the join and quit listeners fill and clear them.
 * Config values and the spawn location are read again on each event.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class PlayerMoveListener implements Listener {

	private Lobby plugin;

	public PlayerMoveListener(Lobby plugin) {
		
		this.plugin = plugin;
		
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		
		Player p = e.getPlayer();
		
		// With bungeecord on, every world counts as the lobby and no world check is made.
		if(!plugin.bungeecord) {
			
			if(!p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
				
				return;
				
			}
			
		}
		
		//Boots - Heart
		if(p.getInventory().getBoots() != null && p.getInventory().getBoots().getType().equals(Material.LEATHER_BOOTS) && p.getInventory().getBoots().getItemMeta().hasDisplayName()) {
		
			// Only leather boots with a display name qualify. The name is compared, ignoring case,
			// with each configured boots name after '&' becomes '§', and the first match decides
			// the effect. Without the matching permission nothing is shown.
			if(p.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("extras.boots.heartboots.name").replaceAll("&", "§"))) {
				
				if(p.hasPermission("core.boots.heart")) {
					
					// The wearer always sees their own particles. Other players get the same call
					// only through the filter below.
					p.spigot().playEffect(p.getLocation(), Effect.HEART, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 4, 16);

						// A viewer gets the particles only if the viewer is neither silent,
						// vanished nor in the toggler set, is not the wearer, and the wearer is
						// not silent. The music, fire, rainbow and villager branches use the same
						// filter.
						for(Player players : Bukkit.getOnlinePlayers()) {
							
							if(!Lobby.silent.contains(players)) {
								
								if(players != p) {
									
									if(!Lobby.vanish.contains(players)) {
										
										if(!Lobby.silent.contains(p)) {
											
											if(!Lobby.toggler.contains(players)) {
												
												players.spigot().playEffect(p.getLocation(), Effect.HEART, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 4, 16);
												
											}
											
										}
										
									}
									
								}
								
							}
							
						}

				}
				
			//Boots - Music
			} else if(p.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("extras.boots.musicboots.name").replaceAll("&", "§"))) {
				
				if(p.hasPermission("core.boots.music")) {
					
					p.spigot().playEffect(p.getLocation(), Effect.NOTE, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 4, 16);

						for(Player players : Bukkit.getOnlinePlayers()) {
							
							if(!Lobby.silent.contains(players)) {
								
								if(players != p) {
									
									if(!Lobby.vanish.contains(players)) {
										
										if(!Lobby.silent.contains(p)) {
											
											if(!Lobby.toggler.contains(players)) {
												
												players.spigot().playEffect(p.getLocation(), Effect.NOTE, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 4, 16);
												
											}
											
										}
										
									}
									
								}
								
							}
							
						}

				}
					
			//Boots - Fire	
			} else if(p.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("extras.boots.fireboots.name").replaceAll("&", "§"))) {
					
				if(p.hasPermission("core.boots.fire")) {
					
					// Flames use zero offsets and a speed of 0.1 instead of the 0.5 offsets and
					// speed of 1.0 used by the other boots.
					p.spigot().playEffect(p.getLocation(), Effect.FLAME, 1, 1, 0.0F, 0.0F, 0.0F, 0.1F, 4, 16);

						for(Player players : Bukkit.getOnlinePlayers()) {
							
							if(!Lobby.silent.contains(players)) {
								
								if(players != p) {
									
									if(!Lobby.vanish.contains(players)) {
										
										if(!Lobby.silent.contains(p)) {
											
											if(!Lobby.toggler.contains(players)) {
												
												players.spigot().playEffect(p.getLocation(), Effect.FLAME, 1, 1, 0.0F, 0.0F, 0.0F, 0.1F, 4, 16);
												
											}
											
										}
										
									}
									
								}
								
							}
							
						}

				}
					
			//Boots - Rainbow
			} else if(p.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("extras.boots.rainbowboots.name").replaceAll("&", "§"))) {
						
				if(p.hasPermission("core.boots.rainbow")) {
					
					// Rainbow dust passes 16 where the other boots pass 4.
					p.spigot().playEffect(p.getLocation(), Effect.COLOURED_DUST, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 16, 16);

						for(Player players : Bukkit.getOnlinePlayers()) {
							
							if(!Lobby.silent.contains(players)) {
								
								if(players != p) {
									
									if(!Lobby.vanish.contains(players)) {
										
										if(!Lobby.silent.contains(p)) {
											
											if(!Lobby.toggler.contains(players)) {
												
												players.spigot().playEffect(p.getLocation(), Effect.COLOURED_DUST, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 16, 16);
												
											}
											
										}
										
									}
									
								}
								
							}
							
						}

				}
					
			//Boots - Villager
			} else if(p.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("extras.boots.villagerboots.name").replaceAll("&", "§"))) {
							
				if(p.hasPermission("core.boots.villager")) {
					
					p.spigot().playEffect(p.getLocation(), Effect.HAPPY_VILLAGER, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 4, 16);

						for(Player players : Bukkit.getOnlinePlayers()) {
							
							if(!Lobby.silent.contains(players)) {
								
								if(players != p) {
									
									if(!Lobby.vanish.contains(players)) {
										
										if(!Lobby.silent.contains(p)) {
											
											if(!Lobby.toggler.contains(players)) {
												
												players.spigot().playEffect(p.getLocation(), Effect.HAPPY_VILLAGER, 1, 1, 0.5F, 0.5F, 0.5F, 1.0F, 4, 16);
												
											}
											
										}
										
									}
									
								}
								
							}
							
						}

						}
					
					} 
					
			}
		
		//Double Jump
		if(p.isOnGround()) {
			
			// Flight is handed back only while on the ground, so after each landing a
			// double-jumper can start a new flight.
			if(Lobby.doublejump.contains(p)) {
				
				// Creative and spectator are skipped, and so is anyone in the fly set.
				if(p.getGameMode() != GameMode.CREATIVE && p.getGameMode() != GameMode.SPECTATOR) {
					
					if(!Lobby.fly.contains(p)) {
						
					p.setAllowFlight(true);
						
					}
					
				}
				
			}
			
		}
		
		//Jumppads
		if(p.getLocation().getBlock().getType() == Material.STONE_PLATE || p.getLocation().getBlock().getType() == Material.IRON_PLATE || p.getLocation().getBlock().getType() == Material.GOLD_PLATE) {
			
			// The plate is in the block at the player's feet, so two below is the block under the
			// plate's own support. A stone, iron or gold plate only launches with a redstone block
			// there.
			if(p.getLocation().subtract(0, 2, 0).getBlock().getType() == Material.REDSTONE_BLOCK) {
				
				// The look direction is scaled by jumppads.lenght and its Y is then replaced by
				// jumppads.hight. Looking along +X with lenght 3 and hight 1 gives a velocity of
				// (3, 1, 0).
				Vector v = p.getLocation().getDirection().multiply(plugin.getConfig().getDouble("jumppads.lenght")).setY(plugin.getConfig().getDouble("jumppads.hight"));
				p.setVelocity(v);
				p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
				p.playSound(p.getLocation(), Sound.WITHER_SHOOT, 0.25F, 0.5F);
				
			}
			
		}

		//Worldborder
		if(LocationUtil.cfg.contains("spawn.World")) {
			
			Location spawn = LocationUtil.loadLocation("spawn");
			
			// The border is a square in X and Z centred on spawn, with half-width
			// worldborder.radius; height is ignored. With spawn X at 100 and radius 50, any X
			// above 150 or below 50 counts as outside.
			if((p.getLocation().getX() > spawn.getX() + plugin.getConfig().getDouble("worldborder.radius")) | (p.getLocation().getX() < spawn.getX() - plugin.getConfig().getDouble("worldborder.radius")) | (p.getLocation().getZ() > spawn.getZ() + plugin.getConfig().getDouble("worldborder.radius")) | (p.getLocation().getZ() < spawn.getZ() - plugin.getConfig().getDouble("worldborder.radius"))) {
			
				// Players in the edit set can move past the border freely.
				if(!Lobby.edit.contains(p)) {
					
					p.playEffect(p.getLocation(), Effect.SMOKE, 1);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
					
					// The push points from the player toward spawn, has length 1.25, and then gets
					// a Y of 0.5. Standing at X 160 with spawn at X 100 and the same Z and height
					// gives (-1.25, 0.5, 0).
					Vector vec = new Vector((spawn.getX() - p.getLocation().getX()), (spawn.getY() - p.getLocation().getY()), (spawn.getZ() - p.getLocation().getZ())).normalize().multiply(1.25).setY(0.5);
					p.setVelocity(vec);
					
					// After 40 server ticks the player is checked again and teleported to spawn if
					// still outside. Every move event outside the border schedules another such
					// task.
					Bukkit.getScheduler().scheduleSyncDelayedTask(Lobby.plugin, new Runnable() {
						
						@Override
						public void run() {
							
							if((p.getLocation().getX() > spawn.getX() + plugin.getConfig().getDouble("worldborder.radius")) | (p.getLocation().getX() < spawn.getX() - plugin.getConfig().getDouble("worldborder.radius")) | (p.getLocation().getZ() > spawn.getZ() + plugin.getConfig().getDouble("worldborder.radius")) | (p.getLocation().getZ() < spawn.getZ() - plugin.getConfig().getDouble("worldborder.radius"))) {
								
								p.teleport(spawn);
								p.playEffect(p.getLocation(), Effect.SMOKE, 1);
								p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
								p.setVelocity(new Vector(0, 0, 0));
								p.sendMessage(MessagesUtil.cfg.getString("worldborder.leave").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
								
							}
							
						}
						
					}, 40);
					
				}
				
			}
			
		}
		
		//VoidTP
		if(p.getLocation().getY() <= -5) {
			
			// Falling to Y -5 or below returns the player to spawn when one is stored, with no
			// edit exemption.
			if(LocationUtil.cfg.contains("spawn.World")) {
				
				Location spawn = LocationUtil.loadLocation("spawn");
				p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
				p.teleport(spawn);
				
			}
			
		}
		
		//Shield
		if(Lobby.shield.contains(p)) {
			
			// A shield wearer pushes away each player within 3.5 blocks on every axis. Neither
			// side may be silent or vanished.
			for(Entity entities : p.getNearbyEntities(3.5, 3.5, 3.5)) {
				
				if(entities instanceof Player) {
					
					Player nearbyplayers = (Player) entities;
					
					if(!Lobby.silent.contains(nearbyplayers)) {
						
						if(!Lobby.silent.contains(p)) {
							
							if(!Lobby.vanish.contains(nearbyplayers)) {
								
								if(!Lobby.vanish.contains(p)) {
									
									// The bypass permission belongs to the player being pushed,
									// not to the wearer.
									if(nearbyplayers.hasPermission("core.shield.bypass")) {
										
										continue;
										
									}
									
									// The push runs from the wearer to the other player, with
									// length 1.1, and its Y is then set to 0.25. Someone 2 blocks
									// east on the same level gets (1.1, 0.25, 0).
									Vector vec = new Vector((nearbyplayers.getLocation().getX() - p.getLocation().getX()), (nearbyplayers.getLocation().getY() - p.getLocation().getY()), (nearbyplayers.getLocation().getZ() - p.getLocation().getZ())).normalize().multiply(1.1).setY(0.25);
									nearbyplayers.setVelocity(vec);
									p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
									
									// Silent players do not see the effect; toggler and vanish are
									// not checked here.
									for(Player players : Bukkit.getOnlinePlayers()) {
										
										if(!Lobby.silent.contains(players)) {
											
											if(players != p) {
												
												players.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
												
											}
											
										}
										
									}
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
		// The moving player is pushed away from shield wearers near them, under the same silent,
		// vanish and bypass rules, and every online player sees the effect.
		for(Player players : Bukkit.getOnlinePlayers()) {
				
			// The nearby scan runs once per online player, so the mover's velocity is set to the
			// same vector each time. The wearer sees the effect once per online player, and each
			// online player sees it once.
			for(Entity entities : p.getNearbyEntities(3.5, 3.5, 3.5)) {
				
				if(entities instanceof Player) {
					
					Player nearbyplayers = (Player) entities;
					
					if(Lobby.shield.contains(nearbyplayers)) {
						
						if(!Lobby.silent.contains(p)) {
							
							if(!Lobby.silent.contains(nearbyplayers)) {
								
								if(!Lobby.vanish.contains(nearbyplayers)) {
									
									if(!Lobby.vanish.contains(p)) {
										
										// With bypass, the loop moves to the next nearby entity.
										if(p.hasPermission("core.shield.bypass")) {
											
											continue;
											
										}
										
										Vector vec = new Vector((p.getLocation().getX() - nearbyplayers.getLocation().getX()), (p.getLocation().getY() - nearbyplayers.getLocation().getY()), (p.getLocation().getZ() - nearbyplayers.getLocation().getZ())).normalize().multiply(1.1).setY(0.25);
										p.setVelocity(vec);
										nearbyplayers.playEffect(nearbyplayers.getLocation(), Effect.ENDER_SIGNAL, 1);
										players.playEffect(nearbyplayers.getLocation(), Effect.ENDER_SIGNAL, 1);
										
									}
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
	}
	
}
