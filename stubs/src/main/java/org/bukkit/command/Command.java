// Stand-in for the Bukkit/Spigot API (stubs/): a named command with aliases, description, usage and permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<String>();
    private String description = "";
    private String usage = "";
    private String permission;
    private String permissionMessage;

    protected Command(String name) {
        this.name = name;
    }

    protected Command(String name, String description, String usage, List<String> aliases) {
        this(name);
        setDescription(description);
        setUsage(usage);
        setAliases(aliases);
    }

    /** Runs the command; false means it was used wrongly. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public List<String> getAliases() {
        return new ArrayList<String>(aliases);
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases == null ? new ArrayList<String>() : new ArrayList<String>(aliases);
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public Command setPermissionMessage(String message) {
        this.permissionMessage = message;
        return this;
    }

    /** True when no permission is set or the sender has it. */
    public boolean testPermissionSilent(CommandSender sender) {
        return permission == null || permission.isEmpty() || sender.hasPermission(permission);
    }

    /** Like testPermissionSilent, but tells the sender when it fails. */
    public boolean testPermission(CommandSender sender) {
        if (testPermissionSilent(sender)) {
            return true;
        }
        if (permissionMessage == null) {
            sender.sendMessage("§cI'm sorry, but you do not have permission to perform this command. "
                    + "Please contact the server administrators if you believe that this is in error.");
        } else if (!permissionMessage.isEmpty()) {
            for (String line : permissionMessage.replace("<permission>", permission).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ")";
    }
}
