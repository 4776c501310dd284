// Stand-in for the Bukkit/Spigot API (stubs/): the handler a plug-in sets on its command.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
