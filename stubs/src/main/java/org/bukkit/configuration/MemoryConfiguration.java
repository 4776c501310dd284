// Stand-in for the Bukkit/Spigot API (stubs/): a root configuration held in memory, with optional defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {

    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() {
        super();
    }

    public MemoryConfiguration(Configuration defaults) {
        super();
        this.defaults = defaults;
    }

    @Override
    public void addDefault(String path, Object value) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        if (defaults == null) {
            defaults = new MemoryConfiguration();
        }
        defaults.set(path, value);
    }

    public void setDefaults(Configuration defaults) {
        // A null argument clears the defaults in this stub, while Bukkit rejects null with an
        // IllegalArgumentException.
        this.defaults = defaults;
    }

    public Configuration getDefaults() {
        return defaults;
    }

    @Override
    public ConfigurationSection getParent() {
        return null;
    }

    public ConfigurationOptions options() {
        if (options == null) {
            options = new ConfigurationOptions(this);
        }
        return options;
    }
}
