// Stand-in for the Bukkit/Spigot API (stubs/): a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    /** Runs the executor. Exceptions come out wrapped in a CommandException. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        try {
            return executor.onCommand(sender, this, label, args);
        } catch (Throwable t) {
            throw new CommandException("Unhandled exception executing command '" + label + "' in plugin "
                    + owner.getDescription().getFullName(), t);
        }
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
