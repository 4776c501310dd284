// Stand-in for the Bukkit/Spigot API (stubs/): what the server knows about a loaded plug-in.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    boolean isEnabled();

    Server getServer();

    Logger getLogger();

    void onEnable();
}
