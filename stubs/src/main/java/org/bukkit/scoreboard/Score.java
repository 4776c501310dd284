// Stand-in for the Bukkit/Spigot API (stubs/): one entry's score in an objective.
package org.bukkit.scoreboard;

public class Score {

    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    /** The score, 0 while unset. */
    public int getScore() {
        Integer value = objective.value(entry);
        return value == null ? 0 : value;
    }

    public void setScore(int score) {
        objective.put(entry, score);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Score && ((Score) o).objective == objective && ((Score) o).entry.equals(entry);
    }

    @Override
    public int hashCode() {
        return objective.hashCode() * 31 + entry.hashCode();
    }
}
