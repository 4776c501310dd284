/*
 * Teleports a player to the saved spawn position when the plugin is not in bungeecord mode. The
 * spawn is read from LocationUtil.cfg under the 'spawn' key, the same key SetCommand writes when
 * given 'spawn'. If no spawn is stored, the player is told the Spawn position is missing.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LobbyCommand implements CommandExecutor {

    /**
     * Held so each command run can read the plugin's bungeecord setting.
     */
    private Lobby plugin;
    public LobbyCommand(Lobby plugin){

        this.plugin = plugin;

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können."); return true;}
        Player p = (Player) sender;

        // With bungeecord on, the command does nothing and returns true without any message.
        if(plugin.bungeecord != true){

            // no spawn set yet: leave the world null so the missing-position message is shown
            String spawnWorld = LocationUtil.cfg.getString("spawn.World");
            World lobbyworld = spawnWorld != null ? Bukkit.getWorld(spawnWorld) : null;

            // The test compares worlds by reference, so a player anywhere in the spawn world
            // counts as already in the lobby, even far from the spawn point; with no spawn set,
            // lobbyworld is null and every player enters this branch.
            if(p.getWorld() != lobbyworld){

                // Players outside the lobby world reach this check; without a stored spawn they
                // get the missing-position message with %position% set to Spawn.
                if(LocationUtil.cfg.contains("spawn.World")){

                    Location spawn = LocationUtil.loadLocation("spawn");

                    p.teleport(spawn);
                    p.sendMessage(MessagesUtil.cfg.getString("lobby.teleporttolobby").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else{

                    p.sendMessage(MessagesUtil.cfg.getString("navigator.missingposition.admin").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%position%", "Spawn").replaceAll("&", "§"));
                    return true;

                }

            }else{

                p.sendMessage(MessagesUtil.cfg.getString("lobby.alreadyinlobby").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }

        }else return true;

    }

}
