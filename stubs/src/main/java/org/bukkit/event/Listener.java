// Stand-in for the Bukkit/Spigot API (stubs/): marker for classes holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
