// Stand-in for the Bukkit/Spigot API (stubs/): whoever runs a command (the console or a player).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

    void sendMessage(String message);

    void sendMessage(String[] messages);

    boolean hasPermission(String name);

    boolean isOp();

    String getName();

    Server getServer();
}
