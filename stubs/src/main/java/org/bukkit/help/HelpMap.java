// Stand-in for the Bukkit/Spigot API (stubs/): the server's help topics by name (case-insensitive).
package org.bukkit.help;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class HelpMap {

    private final Map<String, HelpTopic> topics = new TreeMap<String, HelpTopic>(String.CASE_INSENSITIVE_ORDER);

    /** The topic with that name (e.g. "/fly"), or null. */
    public HelpTopic getHelpTopic(String name) {
        return name == null ? null : topics.get(name);
    }

    /** All topics, sorted by name. */
    public Collection<HelpTopic> getHelpTopics() {
        return new ArrayList<HelpTopic>(topics.values());
    }

    /** Adds the topic unless one with that name exists. */
    public void addTopic(HelpTopic topic) {
        if (!topics.containsKey(topic.getName())) {
            topics.put(topic.getName(), topic);
        }
    }
}
