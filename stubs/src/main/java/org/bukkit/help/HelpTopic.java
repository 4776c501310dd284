// Stand-in for the Bukkit/Spigot API (stubs/): one help entry, such as "/fly" with its short text.
package org.bukkit.help;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HelpTopic {

    private final String name;
    private final String shortText;
    private final String fullText;
    /** The command the topic describes, or null. */
    private final Command command;

    public HelpTopic(String name, String shortText, String fullText, Command command) {
        this.name = name;
        this.shortText = shortText == null ? "" : shortText;
        this.fullText = fullText == null ? this.shortText : fullText;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public String getShortText() {
        return shortText;
    }

    public String getFullText(CommandSender forWho) {
        return fullText;
    }

    /** Visible when the topic's command has no permission or the sender has it. */
    public boolean canSee(CommandSender sender) {
        return command == null || command.testPermissionSilent(sender);
    }

    public Command getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "HelpTopic(" + name + ")";
    }
}
