/*
 * Lets a player holding core.gamemode switch their own game mode, or the game mode of another
 * online player, using a number from 0 to 3 or a mode name. With one argument the sender is
 * changed. With two arguments the player named in the second argument is looked up, changed, and
 * both sides are told. Each message is read from MessagesUtil.cfg and its placeholders are filled
 * in. The & to § swap runs last, so colour codes inside the inserted prefix are converted too.
 * Every path returns true, so wrong input gets the configured gamemode.usage text rather than
 * Bukkit's own usage line.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameModeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console and command-block senders are turned away here, before the cast below, which
        // would fail for a sender that is not a player.
        if(!(sender instanceof Player)){sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können."); return true;}
        Player p = (Player) sender;

        if(p.hasPermission("core.gamemode")){

            // Only argument counts of 1 and 2 are handled; zero or three or more arguments fall
            // through to the usage message at the end.
            if(args.length == 1){

                // Matching ignores case and accepts either the numeric id or the English name, so
                // '0', 'survival' and 'SURVIVAL' all select survival; each later branch follows
                // the same pattern with its own mode.
                if(args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("survival")){

                    p.setGameMode(GameMode.SURVIVAL);
                    // The mode name goes into %gamemode% in upper case, and the prefix is inserted
                    // before & becomes §, so a prefix written with & colour codes is coloured as
                    // well.
                    p.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "SURVIVAL").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else if(args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("creative")){

                    p.setGameMode(GameMode.CREATIVE);
                    p.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "CREATIVE").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else if(args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("adventure")){

                    p.setGameMode(GameMode.ADVENTURE);
                    p.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "ADVENTURE").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else if(args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("spectator")){

                    p.setGameMode(GameMode.SPECTATOR);
                    p.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "SPECTATOR").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else{

                    // Any other first argument, such as '4' or 'creativ', leaves the mode
                    // unchanged.
                    p.sendMessage(MessagesUtil.cfg.getString("gamemode.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }

            }else if(args.length == 2){

                // The player is resolved before the mode argument is checked, so '/gamemode 9
                // Steve' with no such player online reports the name as not online rather than
                // showing the usage.
                Player target = Bukkit.getPlayer(args[1]);

                if(target == null){

                    // The name echoed back is the raw text that was typed, not a resolved player
                    // name.
                    p.sendMessage(MessagesUtil.cfg.getString("playernotonline").replace("%player%", args[1]).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                    return true;

                }else{

                    // The target may be the sender, in which case the sender receives both the
                    // format and the targetformat message.
                    if(args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("survival")){

                        target.setGameMode(GameMode.SURVIVAL);
                        // The target is told their new mode with the same gamemode.format text
                        // used for self-changes, while the sender gets gamemode.targetformat with
                        // the target's name in %player%.
                        target.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "SURVIVAL").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                        p.sendMessage(MessagesUtil.cfg.getString("gamemode.targetformat").replaceAll("%gamemode%", "SURVIVAL").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%player%", target.getName()).replaceAll("&", "§"));
                        return true;

                    }else if(args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("creative")){

                        target.setGameMode(GameMode.CREATIVE);
                        target.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "CREATIVE").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                        p.sendMessage(MessagesUtil.cfg.getString("gamemode.targetformat").replaceAll("%gamemode%", "CREATIVE").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%player%", target.getName()).replaceAll("&", "§"));
                        return true;

                    }else if(args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("adventure")){

                        target.setGameMode(GameMode.ADVENTURE);
                        target.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "ADVENTURE").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                        p.sendMessage(MessagesUtil.cfg.getString("gamemode.targetformat").replaceAll("%gamemode%", "ADVENTURE").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%player%", target.getName()).replaceAll("&", "§"));
                        return true;

                    }else if(args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("spectator")){

                        target.setGameMode(GameMode.SPECTATOR);
                        target.sendMessage(MessagesUtil.cfg.getString("gamemode.format").replaceAll("%gamemode%", "SPECTATOR").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                        p.sendMessage(MessagesUtil.cfg.getString("gamemode.targetformat").replaceAll("%gamemode%", "SPECTATOR").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("%player%", target.getName()).replaceAll("&", "§"));
                        return true;

                    }else{

                        // An unknown mode together with a valid player changes nothing for either
                        // player.
                        p.sendMessage(MessagesUtil.cfg.getString("gamemode.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                        return true;

                    }

                }

            }else{

                p.sendMessage(MessagesUtil.cfg.getString("gamemode.usage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                return true;

            }

        }else{

            // Without core.gamemode, no argument checks run at all.
            p.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
            return true;

        }

    }

}
