/*
 * Clears chat for all online players, or for one named player, by sending 150 empty lines unless
 * the receiver holds core.chatclear.bypass. Only players may run it, and it needs core.chatclear.
 * Messages come from MessagesUtil.cfg with %prefix% and %player% filled in and & turned into §. No
 * arguments clears everyone, one argument clears that player, and anything else shows the usage
 * text.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatClearCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders get a fixed message rather than a configured one.
        if(!(sender instanceof Player)) {
            sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können.");
            return true;
        }

        Player p = (Player) sender;

        if(p.hasPermission("core.chatclear")) {
            if(args.length == 0) {
                for(Player players : Bukkit.getOnlinePlayers()) {
                    // Every online player, bypass or not, first receives the global notice naming
                    // the sender.
                    players.sendMessage(MessagesUtil.cfg.getString("chatclear.global")
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("%player%", sender.getName())
                            .replaceAll("&", "§"));

                    if(!players.hasPermission("core.chatclear.bypass")) {
                        // The 150 blank lines push earlier chat out of the visible window, and the
                        // notice is then sent again so it ends up below them.
                        for(int i = 0; i != 150; i++) {
                            players.sendMessage("");
                        }
                        players.sendMessage(MessagesUtil.cfg.getString("chatclear.global")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%player%", sender.getName())
                                .replaceAll("&", "§"));
                    } else {
                        // Players with the bypass permission keep their chat and only get the
                        // bypass notice.
                        players.sendMessage(MessagesUtil.cfg.getString("chatclear.bypass")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§"));
                    }
                }
                return true;
            } else if(args.length == 1) {
                // Bukkit.getPlayer can also match an online player whose name merely starts with
                // args[0].
                Player target = Bukkit.getPlayer(args[0]);

                if(target == null) {
                    // Plain replace is used for %player%, so the typed name is inserted literally
                    // even if it contains $ or \.
                    p.sendMessage(MessagesUtil.cfg.getString("playernotonline")
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replace("%player%", args[0])
                            .replaceAll("&", "§"));
                    return true;
                }

                if(!target.hasPermission("core.chatclear.bypass")) {
                    for(int i = 0; i != 150; i++) {
                        target.sendMessage("");
                    }

                    target.sendMessage(MessagesUtil.cfg.getString("chatclear.private.target")
                            .replaceAll("%player%", sender.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));

                    p.sendMessage(MessagesUtil.cfg.getString("chatclear.private.admin")
                            .replaceAll("%player%", target.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    return true;
                }

                // A target holding the bypass permission is left untouched, and only the sender is
                // told.
                sender.sendMessage(MessagesUtil.cfg.getString("chatclear.targetbypass")
                        .replaceAll("%player%", target.getName())
                        .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                        .replaceAll("&", "§"));
                return true;

            }
            // Reached with two or more arguments.
            sender.sendMessage(MessagesUtil.cfg.getString("chatclear.usage")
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
