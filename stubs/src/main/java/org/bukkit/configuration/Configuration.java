// Stand-in for the Bukkit/Spigot API (stubs/): a root configuration section with defaults and options.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

    void addDefault(String path, Object value);

    void setDefaults(Configuration defaults);

    Configuration getDefaults();

    ConfigurationOptions options();
}
