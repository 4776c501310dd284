// Stand-in for the Bukkit/Spigot API (stubs/): an event whose action can be cancelled by a listener.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
