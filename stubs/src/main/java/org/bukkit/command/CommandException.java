// Stand-in for the Bukkit/Spigot API (stubs/): thrown when running a command failed with an exception.
package org.bukkit.command;

public class CommandException extends RuntimeException {

    public CommandException(String message) {
        super(message);
    }

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
