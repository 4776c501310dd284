/*
 * Pulls every other online player to the position of a player holding core.teleportall, plays a
 * teleport sound for each of them and sends each a message naming the sender. The sender then
 * hears the sound once and gets their own confirmation, even when nobody else is online.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportAllCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können."); return true;}
        Player p = (Player) sender;

        if(p.hasPermission("core.teleportall")){

            if(args.length == 0){

                for(Player players : Bukkit.getOnlinePlayers()){

                    // This reference comparison skips the sender, who would otherwise be
                    // teleported onto themselves and would also receive the players message.
                    if(players != p){

                        players.teleport(p);
                        // Called after the teleport, so getLocation already returns the sender's
                        // position and the sound plays where the player arrives.
                        players.playSound(players.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                        players.sendMessage(MessagesUtil.cfg.getString("teleportall.teleport.players").replaceAll("%player%", p.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));

                    }

                }

                // The sender's sound and confirmation come once, after the loop.
                p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                p.sendMessage(MessagesUtil.cfg.getString("teleportall.teleport.sender").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }else{

                // Any argument is rejected, because the command only ever gathers players to the
                // sender.
                p.sendMessage(MessagesUtil.cfg.getString("teleportall.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }

        }else{

            p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
            return true;

        }

    }

}
