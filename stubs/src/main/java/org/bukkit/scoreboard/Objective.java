// Stand-in for the Bukkit/Spigot API (stubs/): a named objective with a display name, slot and scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Objective {

    private final Scoreboard scoreboard;
    private final String name;
    private final String criteria;
    private String displayName;
    private DisplaySlot displaySlot;
    private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
    /**
     * Nothing in this stub sets this to false, so an objective keeps working even after
     * Scoreboard.unregister has dropped it. In Bukkit, calls on an unregistered objective throw
     * IllegalStateException.
     */
    private boolean registered = true;

    Objective(Scoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    private void check() {
        if (!registered) {
            throw new IllegalStateException("Objective " + name + " is unregistered");
        }
    }

    public String getName() {
        check();
        return name;
    }

    public String getDisplayName() {
        check();
        return displayName;
    }

    /** At most 32 characters. */
    public void setDisplayName(String displayName) {
        check();
        if (displayName == null) {
            throw new IllegalArgumentException("Display name cannot be null");
        }
        if (displayName.length() > 32) {
            throw new IllegalArgumentException("Display name '" + displayName + "' is longer than 32 characters");
        }
        this.displayName = displayName;
    }

    /** Shows the objective in the slot, replacing the one shown there; null hides it. */
    public void setDisplaySlot(DisplaySlot slot) {
        check();
        scoreboard.show(this, slot);
        this.displaySlot = slot;
    }

    /** The score of an entry (at most 40 characters); it counts as set once setScore is called. */
    public Score getScore(String entry) {
        check();
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        if (entry.length() > 40) {
            throw new IllegalArgumentException("Score entry '" + entry + "' is longer than 40 characters");
        }
        return new Score(this, entry);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    Set<String> entries() {
        return scores.keySet();
    }

    Integer value(String entry) {
        check();
        return scores.get(entry);
    }

    void put(String entry, int value) {
        check();
        scores.put(entry, value);
    }

    void reset(String entry) {
        scores.remove(entry);
    }

    void slotCleared() {
        displaySlot = null;
    }

    @Override
    public String toString() {
        return "Objective(" + name + ")";
    }
}
