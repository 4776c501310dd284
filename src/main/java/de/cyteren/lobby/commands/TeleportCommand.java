/*
 * Moves a player holding core.teleport to the online player named in the single argument. It then
 * plays a teleport sound and sends a message to each side naming the other. The sender's sound is
 * played after the teleport, so both sounds play at the target's position.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können."); return true;}
        Player p = (Player) sender;

        if(p.hasPermission("core.teleport")){

            if(args.length == 1){

                // An unmatched name leaves the sender where they are and echoes the typed name
                // back in playernotonline.
                Player target = Bukkit.getPlayer(args[0]);

                if(target == null){

                    p.sendMessage(MessagesUtil.cfg.getString("playernotonline").replace("%player%", args[0]).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else{

                    // Naming oneself is not rejected: the sender is teleported to their own
                    // position and receives both the sender message and the target message.
                    p.teleport(target);
                    // p.getLocation() is read after the teleport, so this sound plays at the
                    // target's spot.
                    p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                    p.sendMessage(MessagesUtil.cfg.getString("teleport.teleport.sender").replaceAll("%player%", target.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    target.playSound(target.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                    target.sendMessage(MessagesUtil.cfg.getString("teleport.teleport.target").replaceAll("%player%", p.getName()).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }

            }else{

                // Zero arguments, or two or more, get teleport.usage.
                p.sendMessage(MessagesUtil.cfg.getString("teleport.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }

        }else{

            p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
            return true;

        }

    }

}
