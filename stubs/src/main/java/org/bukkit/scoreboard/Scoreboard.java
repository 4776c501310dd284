// Stand-in for the Bukkit/Spigot API (stubs/): objectives by name and display slot.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {

    private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
    private final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);

    /** Names are unique and at most 16 characters long. */
    public Objective registerNewObjective(String name, String criteria) {
        if (name == null || criteria == null) {
            throw new IllegalArgumentException("Objective name and criteria cannot be null");
        }
        if (name.length() > 16) {
            throw new IllegalArgumentException("Objective name '" + name + "' is longer than 16 characters");
        }
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective named '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    /**
     * A null slot gives null in this stub, because EnumMap.get returns null for a null key;
     * Bukkit's scoreboard instead rejects a null display slot with an IllegalArgumentException.
     */
    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    /** Every entry that has a score in some objective. */
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<String>();
        for (Objective objective : objectives.values()) {
            entries.addAll(objective.entries());
        }
        return entries;
    }

    void show(Objective objective, DisplaySlot slot) {
        for (DisplaySlot s : new ArrayList<DisplaySlot>(slots.keySet())) {
            if (slots.get(s) == objective) {
                slots.remove(s);
            }
        }
        if (slot != null) {
            Objective previous = slots.put(slot, objective);
            if (previous != null && previous != objective) {
                previous.slotCleared();
            }
        }
    }

    void unregister(Objective objective) {
        objectives.remove(objective.getName());
        show(objective, null);
    }
}
