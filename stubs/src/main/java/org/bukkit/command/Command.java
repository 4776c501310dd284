// Stand-in for the Bukkit/Spigot API (stubs/): a named command with aliases and a description.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<String>();
    private String description = "";

    protected Command(String name) {
        this.name = name;
    }

    /** Runs the command; false means it was used wrongly. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return new ArrayList<String>(aliases);
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<String>(aliases);
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }
}
