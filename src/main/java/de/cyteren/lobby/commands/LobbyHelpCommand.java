/*
 * Prints a fixed German-language list of the plugin's commands to any sender holding
 * core.information, and lists /lobby separately under a heading for when bungeecord mode is off.
 * Unlike the other commands here, it has no player check, so the console can view the list as
 * well.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LobbyHelpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){

        // Only the no-permission reply is read from MessagesUtil.cfg; the help lines are
        // hard-coded with § colour codes, so editing the configuration never changes them.
        if(sender.hasPermission("core.information")){

            sender.sendMessage("§8§m------------------------------------");
            sender.sendMessage("§8➟ §7 Wichtige Befehle: §bLobby");
            // Empty strings send blank chat lines that separate the heading, the command list and
            // the bungeecord section.
            sender.sendMessage("");
            sender.sendMessage("§8» §e/broadcast §8- §7Sende einen Nachricht an alle Spieler auf dem Server");
            sender.sendMessage("§8» §e/chatclear §8- §7Leert den globalen, oder privaten Chat eines Spielers");
            sender.sendMessage("§8» §e/edit §8 - §7Betrete den Baumodus, mit welchem du in der Lobby abbauen kannst");
            sender.sendMessage("§8» §e/fly §8 - §7Betrete den Flugmodus");
            sender.sendMessage("§8» §e/gamemode §8- §7Ändere deinen Spielmodus");
            sender.sendMessage("§8» §e/globalmute §8- §7Spieler ohne Rechte können den Chat nicht mehr verwenden");
            sender.sendMessage("§8» §e/lobbyhelp §8- §7Zeigt dir wichtige Befehle für dieses Plugin an");
            sender.sendMessage("§8» §e/set §8- §7Setzt eine Position für den Navigator");
            sender.sendMessage("§8» §e/teleportall §8- §7Teleportiert alle Spieler zu dir");
            sender.sendMessage("§8» §e/teleport §8- §7Teleportiert dich zu einem Spieler");
            sender.sendMessage("§8» §e/teleporthere §8- §7Teleportiert einen Spieler zu dir");
            sender.sendMessage("§8» §e/vanish §8- §7Macht dich vor allen Spielern unsichtbar");
            sender.sendMessage("");
            // This section only describes /lobby, and it is printed whether or not bungeecord mode
            // is actually on.
            sender.sendMessage("§8➟ §7 §eBungeeCord§7-Modus §cdeaktiviert§7:");
            sender.sendMessage("§8» §e/lobby §8- §7Teleportiert einen Spieler zurück zum Spawn");
            sender.sendMessage("§8§m------------------------------------");
            return true;

        }else{

            // A sender without the permission gets only the configured refusal and none of the
            // list.
            sender.sendMessage(MessagesUtil.cfg.getString("nopermissions").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
            return true;

        }

    }

}
