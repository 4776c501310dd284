// Stand-in for the Bukkit/Spigot API (stubs/): options of a configuration (copyDefaults).
package org.bukkit.configuration;

public class ConfigurationOptions {

    private final Configuration configuration;
    private boolean copyDefaults = false;

    protected ConfigurationOptions(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration configuration() {
        return configuration;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /**
     * When true, keys only present in the defaults count as part of this configuration: they are
     * listed by getKeys/getValues and written by save.
     */
    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
