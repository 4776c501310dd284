// Stand-in for the Bukkit/Spigot API (stubs/): options of a YAML configuration (indent).
package org.bukkit.configuration.file;

/**
 * The indent stays at 2 here, since this stub has no indent(int) setter, unlike Bukkit, where it
 * can be set.
 */
public class YamlConfigurationOptions extends FileConfigurationOptions {

    private int indent = 2;

    protected YamlConfigurationOptions(YamlConfiguration configuration) {
        super(configuration);
    }

    @Override
    public YamlConfiguration configuration() {
        return (YamlConfiguration) super.configuration();
    }

    @Override
    public YamlConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    public int indent() {
        return indent;
    }
}
