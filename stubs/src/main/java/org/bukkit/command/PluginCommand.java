// Stand-in for the Bukkit/Spigot API (stubs/): a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.executor = owner instanceof CommandExecutor ? (CommandExecutor) owner : null;
    }

    /**
     * Checks the permission, runs the executor and, when it returns false, sends the usage text with
     * {@code <command>} replaced by the label. Exceptions come out wrapped in a CommandException.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            throw new CommandException("Cannot execute command '" + label + "' in plugin "
                    + owner.getDescription().getFullName() + " - plugin is disabled.");
        }
        if (!testPermission(sender)) {
            return true;
        }
        boolean success;
        try {
            success = executor != null && executor.onCommand(sender, this, label, args);
        } catch (Throwable t) {
            throw new CommandException("Unhandled exception executing command '" + label + "' in plugin "
                    + owner.getDescription().getFullName(), t);
        }
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? (owner instanceof CommandExecutor ? (CommandExecutor) owner : null)
                : executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public Plugin getPlugin() {
        return owner;
    }
}
