// Stand-in for the Bukkit/Spigot API (stubs/): the parsed plugin.yml (name, version, main, commands, permissions).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final String description;
    private final List<String> authors = new ArrayList<String>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> permissions = new LinkedHashMap<String, Map<String, Object>>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.description = null;
    }

    public PluginDescriptionFile(InputStream stream) {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    /** Reads plugin.yml; name, version and main are required. */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Reader reader) {
        Object loaded = new Yaml().load(reader);
        if (!(loaded instanceof Map)) {
            throw new IllegalArgumentException("plugin.yml is not a mapping");
        }
        Map<String, Object> map = (Map<String, Object>) loaded;
        this.name = required(map, "name");
        this.version = required(map, "version");
        this.main = required(map, "main");
        this.description = map.get("description") == null ? null : String.valueOf(map.get("description"));
        if (map.get("author") != null) {
            authors.add(String.valueOf(map.get("author")));
        }
        if (map.get("authors") instanceof List) {
            for (Object author : (List<Object>) map.get("authors")) {
                authors.add(String.valueOf(author));
            }
        }
        readSection(map.get("commands"), commands);
        readSection(map.get("permissions"), permissions);
    }

    private static String required(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalArgumentException("plugin.yml has no '" + key + "'");
        }
        return String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static void readSection(Object section, Map<String, Map<String, Object>> into) {
        if (!(section instanceof Map)) {
            return;
        }
        for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) section).entrySet()) {
            Map<String, Object> values = new LinkedHashMap<String, Object>();
            if (entry.getValue() instanceof Map) {
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) entry.getValue()).entrySet()) {
                    values.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            into.put(String.valueOf(entry.getKey()), values);
        }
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

    public String getDescription() {
        return description;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public String getFullName() {
        return name + " v" + version;
    }

    /** Command name to its plugin.yml keys (description, usage, aliases, permission, permission-message). */
    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }

    /** Permission node to its plugin.yml keys (description, default, children). */
    public Map<String, Map<String, Object>> getPermissions() {
        return Collections.unmodifiableMap(permissions);
    }
}
