// Stand-in for the Bukkit/Spigot API (stubs/): a player sends a chat line (not a command).
package org.bukkit.event.player;

import java.util.IllegalFormatException;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Each recipient is sent String.format(getFormat(), displayName, message). getRecipients() is the
 * live set: removing a player stops delivery to them.
 */
public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {

    private String message;
    private String format = "<%1$s> %2$s";
    private final Set<Player> recipients;
    private boolean cancelled;

    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
        super(who, async);
        this.message = message;
        this.recipients = players;
    }

    public String getMessage() {
        return message;
    }

    public String getFormat() {
        return format;
    }

    /**
     * The format must accept the display name and the message as its two arguments; a broken
     * format (e.g. a lone "%") throws IllegalFormatException here.
     */
    public void setFormat(String format) throws IllegalFormatException {
        if (format == null) {
            throw new NullPointerException("Format cannot be null");
        }
        String.format(format, "name", "message");
        this.format = format;
    }

    public Set<Player> getRecipients() {
        return recipients;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
