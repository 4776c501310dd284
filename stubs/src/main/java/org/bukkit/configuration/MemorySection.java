// Stand-in for the Bukkit/Spigot API (stubs/): a configuration section held in memory (ordered map of children).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values are kept in insertion order. A child section is a MemorySection value; a dotted path such
 * as "edit.join" walks through child sections. Lookups without an explicit default fall back to the
 * root's defaults at the same full path.
 */
public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String name;

    /** Only for the root: the subclass must be a Configuration. */
    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("A root MemorySection must be a Configuration");
        }
        this.root = (Configuration) this;
        this.parent = null;
        this.path = "";
        this.name = "";
    }

    protected MemorySection(ConfigurationSection parent, String name) {
        if (parent == null || name == null || name.isEmpty()) {
            throw new IllegalArgumentException("A section needs a parent and a name");
        }
        this.root = parent.getRoot();
        this.parent = parent;
        this.name = name;
        this.path = parent.getCurrentPath().isEmpty() ? name : parent.getCurrentPath() + "." + name;
    }

    public String getCurrentPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Configuration getRoot() {
        return root;
    }

    public ConfigurationSection getParent() {
        return parent;
    }

    private String fullPath(String relative) {
        return path.isEmpty() ? relative : path + "." + relative;
    }

    private boolean copyDefaults() {
        return root.options().copyDefaults();
    }

    /** The section at the same path in the root's defaults, or null. */
    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        if (defaults == null) {
            return null;
        }
        if (path.isEmpty()) {
            return defaults;
        }
        Object o = defaults.get(path);
        return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
    }

    /** The value the root's defaults hold for this path, or null. */
    protected Object getDefault(String relative) {
        Configuration defaults = root.getDefaults();
        if (defaults == null || relative == null) {
            return null;
        }
        return defaults.get(fullPath(relative));
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + sub);
                }
            }
        }
        // Bukkit adds every default key before this section's own keys; here the defaults come
        // after, and a default key below a path that this section holds as a plain value is
        // dropped.
        if (copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                for (String key : defaults.getKeys(deep)) {
                    if (!blockedBySetValue(key)) {
                        keys.add(key);
                    }
                }
            }
        }
        return keys;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (Map.Entry<String, Object> sub : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
                    values.put(entry.getKey() + "." + sub.getKey(), sub.getValue());
                }
            }
        }
        // Bukkit puts the default values first and lets own values overwrite them in place, so a
        // key keeps its default's position; here own values lead and defaults are appended, which
        // also sets the order that save writes.
        if (copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                for (Map.Entry<String, Object> entry : defaults.getValues(deep).entrySet()) {
                    if (!values.containsKey(entry.getKey()) && !blockedBySetValue(entry.getKey())) {
                        values.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return values;
    }

    /** True when a prefix of this dotted path holds a plain (non-section) value here. */
    private boolean blockedBySetValue(String relative) {
        int dot = relative.indexOf('.');
        while (dot >= 0) {
            Object o = getOwn(relative.substring(0, dot));
            if (o != null && !(o instanceof ConfigurationSection)) {
                return true;
            }
            dot = relative.indexOf('.', dot + 1);
        }
        return false;
    }

    /** The value set in this configuration itself (defaults ignored), or null. */
    private Object getOwn(String relative) {
        if (relative == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        if (relative.isEmpty()) {
            return this;
        }
        MemorySection section = this;
        String[] parts = relative.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = section.map.get(parts[i]);
            if (!(o instanceof MemorySection)) {
                return null;
            }
            section = (MemorySection) o;
        }
        return section.map.get(parts[parts.length - 1]);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        Object own = getOwn(path);
        return own != null ? own : getDefault(path);
    }

    public Object get(String path, Object def) {
        Object own = getOwn(path);
        return own != null ? own : def;
    }

    /**
     * The separator is always '.' here, while Bukkit reads it from options().pathSeparator().
     */
    public void set(String path, Object value) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set the section itself");
        }
        MemorySection section = this;
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = section.map.get(parts[i]);
            if (o instanceof MemorySection) {
                section = (MemorySection) o;
            } else if (value == null) {
                return;
            } else {
                MemorySection child = new MemorySection(section, parts[i]);
                section.map.put(parts[i], child);
                section = child;
            }
        }
        String last = parts[parts.length - 1];
        if (value == null) {
            section.map.remove(last);
        } else if (value instanceof Map) {
            MemorySection child = new MemorySection(section, last);
            section.map.put(last, child);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                child.set(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof ConfigurationSection) {
            MemorySection child = new MemorySection(section, last);
            section.map.put(last, child);
            for (Map.Entry<String, Object> entry : ((ConfigurationSection) value).getValues(false).entrySet()) {
                child.set(entry.getKey(), entry.getValue());
            }
        } else {
            section.map.put(last, value);
        }
    }

    public void addDefault(String path, Object value) {
        root.addDefault(fullPath(path), value);
    }

    // ---- typed getters ----

    private static String toStr(Object o) {
        if (o instanceof String) {
            return (String) o;
        }
        if (o instanceof Number || o instanceof Boolean || o instanceof Character) {
            return o.toString();
        }
        return null;
    }

    private static Double toDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof String) {
            try {
                return Double.parseDouble(((String) o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Long toLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String) {
            try {
                return Long.parseLong(((String) o).trim());
            } catch (NumberFormatException e) {
                Double d = toDouble(o);
                return d == null ? null : Long.valueOf(d.longValue());
            }
        }
        return null;
    }

    private static Boolean toBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof String) {
            String s = ((String) o).trim();
            if (s.equalsIgnoreCase("true")) {
                return Boolean.TRUE;
            }
            if (s.equalsIgnoreCase("false")) {
                return Boolean.FALSE;
            }
        }
        return null;
    }

    public String getString(String path) {
        return getString(path, toStr(getDefault(path)));
    }

    public String getString(String path, String def) {
        // Only strings, numbers, booleans and characters count as text here; Bukkit turns any
        // other non-null value into text with toString.
        String s = toStr(getOwn(path));
        return s != null ? s : def;
    }

    public int getInt(String path) {
        Long d = toLong(getDefault(path));
        return getInt(path, d == null ? 0 : d.intValue());
    }

    public int getInt(String path, int def) {
        // Numeric text such as "42", or "3.7" read as 3, is parsed here; Bukkit's getInt takes
        // only Number values and gives the default for a string.
        Long l = toLong(getOwn(path));
        return l != null ? l.intValue() : def;
    }

    public double getDouble(String path) {
        Double d = toDouble(getDefault(path));
        return getDouble(path, d == null ? 0.0 : d.doubleValue());
    }

    public double getDouble(String path, double def) {
        // Numeric text is parsed here too, while Bukkit takes only Number values.
        Double d = toDouble(getOwn(path));
        return d != null ? d.doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        Boolean d = toBoolean(getDefault(path));
        return getBoolean(path, d != null && d.booleanValue());
    }

    public boolean getBoolean(String path, boolean def) {
        // The strings "true" and "false", in any case, count here, while Bukkit takes only Boolean
        // values.
        Boolean b = toBoolean(getOwn(path));
        return b != null ? b.booleanValue() : def;
    }

    public List<?> getList(String path) {
        Object d = getDefault(path);
        return getList(path, d instanceof List ? (List<?>) d : null);
    }

    public List<?> getList(String path, List<?> def) {
        Object o = getOwn(path);
        return o instanceof List ? (List<?>) o : def;
    }

    /** The list's scalar entries as text; an empty list when there is no list at the path. */
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<String>();
        if (list != null) {
            for (Object o : list) {
                String s = toStr(o);
                if (s != null) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + path + "', values=" + map + "]";
    }
}
