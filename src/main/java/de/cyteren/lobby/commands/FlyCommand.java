/*
 * Toggles flight for the sender, or for one online player named in the argument, and tracks who
 * was switched on in the shared Lobby.fly collection. It requires a player sender with core.fly.
 * Zero arguments toggle the sender, one toggles the target, and more show the usage text. Texts
 * come from MessagesUtil.cfg with %prefix%, %player% and & colour codes filled in, and every
 * branch returns true.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können.");
            return true;
        }

        Player p = (Player) sender;

        if(p.hasPermission("core.fly")) {
            if(args.length == 0) {
                // Lobby.fly membership, not the player's current flight state, decides whether
                // this call turns flight on or off.
                if(!Lobby.fly.contains(p)) {
                    // Allowing flight must come before setFlying(true), since Bukkit rejects
                    // making a player fly while flight is not allowed.
                    p.setAllowFlight(true);
                    p.setFlying(true);
                    Lobby.fly.add(p);
                    p.sendMessage(MessagesUtil.cfg.getString("fly.activate")
                        .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    return true;
                } else {
                    // Both flags are cleared, so flight is removed even if it was granted by
                    // something other than this command.
                    p.setAllowFlight(false);
                    p.setFlying(false);
                    Lobby.fly.remove(p);
                    p.sendMessage(MessagesUtil.cfg.getString("fly.deactivate")
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    return true;
                }
            } else if(args.length == 1) {
               // Bukkit.getPlayer may match an online player whose name starts with args[0],
               // unlike the exact lookup in the edit command.
               Player target = Bukkit.getPlayer(args[0]);

               if(target == null) {
                   // replace rather than replaceAll keeps a typed $ or \ in the name literal.
                   p.sendMessage(MessagesUtil.cfg.getString("playernotonline")
                           .replace("%player%", args[0])
                           .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                           .replaceAll("&", "§"));
                   return true;
               }

               // The target's own membership decides the direction, so one command can switch a
               // flying target off.
               if(!Lobby.fly.contains(target)) {
                   target.setAllowFlight(true);
                   target.setFlying(true);
                   Lobby.fly.add(target);
                   target.sendMessage(MessagesUtil.cfg.getString("fly.activate")
                           .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                           .replaceAll("&", "§"));
                   // The sender gets a separate confirmation naming the target; naming oneself
                   // yields both messages.
                   p.sendMessage(MessagesUtil.cfg.getString("fly.otheractivate")
                           .replaceAll("%player%", target.getName())
                           .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                           .replaceAll("&", "§"));
                   return true;
               } else {
                   target.setAllowFlight(false);
                   target.setFlying(false);
                   Lobby.fly.remove(target);
                   target.sendMessage(MessagesUtil.cfg.getString("fly.deactivate")
                           .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                           .replaceAll("&", "§"));
                   p.sendMessage(MessagesUtil.cfg.getString("fly.otherdeactivate")
                           .replaceAll("%player%", target.getName())
                           .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                           .replaceAll("&", "§"));
                   return true;
               }
            } else {
                p.sendMessage(MessagesUtil.cfg.getString("fly.usage")
                        .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                        .replaceAll("&", "§"));
                return true;
            }
        } else {
            p.sendMessage(MessagesUtil.cfg.getString("nopermissions")
                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                    .replaceAll("&", "§"));
            return true;
        }
    }
}
