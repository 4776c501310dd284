// Stand-in for the Bukkit/Spigot API (stubs/): the parsed plugin.yml (name, version, main, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    /** Reads plugin.yml; name, version and main are required. */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        if (!(loaded instanceof Map)) {
            // Bukkit throws InvalidDescriptionException for a bad plugin.yml; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("plugin.yml is not a mapping");
        }
        Map<String, Object> map = (Map<String, Object>) loaded;
        // Unlike Bukkit, the stub does not check the name's characters and leaves spaces in it.
        this.name = required(map, "name");
        this.version = required(map, "version");
        // Unlike Bukkit, the stub accepts a main class under org.bukkit.
        this.main = required(map, "main");
        Object section = map.get("commands");
        if (section instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) section).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<String, Object>();
                if (entry.getValue() instanceof Map) {
                    for (Map.Entry<Object, Object> e : ((Map<Object, Object>) entry.getValue()).entrySet()) {
                        values.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
                commands.put(String.valueOf(entry.getKey()), values);
            }
        }
    }

    private static String required(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalArgumentException("plugin.yml has no '" + key + "'");
        }
        return String.valueOf(value);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    /** Command name to its plugin.yml keys (the plug-in's have a description only). */
    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }
}
