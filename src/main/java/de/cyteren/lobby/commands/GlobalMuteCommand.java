/*
 * Toggles the static Lobby.globalmute flag for a player holding core.globalmute and announces the
 * new state to the whole server, naming who changed it. The command takes no arguments, and any
 * argument only shows the usage text.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GlobalMuteCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können."); return true;}
        Player p = (Player) sender;

        if(p.hasPermission("core.globalmute")){

            if(args.length == 0){

                // Each call flips the flag, so two calls in a row restore the original state; the
                // broadcast key matches the new value, with deactivate used when the flag becomes
                // false.
                if(Lobby.globalmute){

                    Lobby.globalmute = false;
                    // broadcastMessage reaches all online players, so the change is announced to
                    // everyone, not just the sender.
                    Bukkit.broadcastMessage(MessagesUtil.cfg.getString("globalmute.deactivate").replaceAll("%player%", p.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else{

                    Lobby.globalmute = true;
                    Bukkit.broadcastMessage(MessagesUtil.cfg.getString("globalmute.activate").replaceAll("%player%", p.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }

            }else{

                // Any extra argument leaves the flag untouched.
                p.sendMessage(MessagesUtil.cfg.getString("globalmute.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }

        }else{

            p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
            return true;

        }

    }

}
