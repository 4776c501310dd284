/*
 * Handles the broadcast command. A sender holding core.broadcast gets all arguments joined into
 * one message and sent to every player through the configured broadcast.format, with & turned into
 * § colour codes. Without arguments the sender gets the usage text, and without the permission the
 * no-permission text. Every branch returns true, so Bukkit never prints the command's own usage.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender.hasPermission("core.broadcast")) {
            if(args.length >= 1) {
                String msg = "";

                for(int i = 0; i < args.length; i++) {
                    // Each word gets a trailing space, so args ["Hi", "all"] become "Hi all ".
                    msg = msg + args[i] + " ";
                    msg = msg.replaceAll("&", "§");
                }

                // The format's & codes are converted last, after the prefix and message are
                // inserted; quoteReplacement stops a $ or \ typed by the sender from being read as
                // a group reference by replaceAll.
                Bukkit.broadcastMessage(MessagesUtil.cfg.getString("broadcast.format")
                        .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                        .replaceAll("%message%", Matcher.quoteReplacement(msg))
                        .replaceAll("&", "§"));
                return true;
            }
            sender.sendMessage(MessagesUtil.cfg.getString("broadcast.usage")
                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                    .replaceAll("&", "§"));
            return true;
        }
        sender.sendMessage(MessagesUtil.cfg.getString("nopermissions")
                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                .replaceAll("&", "§"));
        return true;
    }

}
