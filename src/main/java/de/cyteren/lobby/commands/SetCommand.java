/*
 * Stores the calling player's current location under a named slot, either 'spawn' or one of the
 * eight numbered slots from 1 to 8. Each accepted slot calls LocationUtil.saveLocation with the
 * slot name as key, confirms with set.format, and then calls LocationUtil.saveConfig. LobbyCommand
 * reads the 'spawn' slot back through LocationUtil.loadLocation and the spawn.World key. Any other
 * input, including no arguments or several, gets the set.usage text.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können."); return true;}
        Player p = (Player) sender;

        // Without core.set nothing is saved.
        if(p.hasPermission("core.set")){

            // Exactly one argument is required; '/set 1 2' is rejected as a whole rather than
            // saving either slot.
            if(args.length == 1){

                // equalsIgnoreCase lets 'Spawn' or 'SPAWN' through, but the key passed is always
                // the lowercase 'spawn', so LobbyCommand finds it however it was typed.
                if(args[0].equalsIgnoreCase("spawn")){

                    // The location taken is the player's exact position at the moment the command
                    // runs.
                    LocationUtil.saveLocation(p.getLocation(), "spawn");
                    // The confirmation shows 'Spawn' capitalised in %position%, while the numbered
                    // slots below show just the digit.
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "Spawn").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    // saveConfig is called after each successful save, here after the confirmation
                    // has already been sent.
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("1")){

                    LocationUtil.saveLocation(p.getLocation(), "1");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "1").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("2")){

                    LocationUtil.saveLocation(p.getLocation(), "2");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "2").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("3")){

                    LocationUtil.saveLocation(p.getLocation(), "3");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "3").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("4")){

                    LocationUtil.saveLocation(p.getLocation(), "4");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "4").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("5")){

                    LocationUtil.saveLocation(p.getLocation(), "5");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "5").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("6")){

                    LocationUtil.saveLocation(p.getLocation(), "6");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "6").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("7")){

                    LocationUtil.saveLocation(p.getLocation(), "7");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "7").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else if(args[0].equalsIgnoreCase("8")){

                    LocationUtil.saveLocation(p.getLocation(), "8");
                    p.sendMessage(MessagesUtil.cfg.getString("set.format").replaceAll("%position%", "8").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    LocationUtil.saveConfig();
                    return true;

                }else{

                    // Slot numbers outside 1 to 8, such as '0' or '9', and any other word save
                    // nothing.
                    p.sendMessage(MessagesUtil.cfg.getString("set.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }

            }else{

                // Reached with zero arguments or with two or more.
                p.sendMessage(MessagesUtil.cfg.getString("set.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }

        }else{

            p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
            return true;

        }

    }

}
