// Stand-in for the Bukkit/Spigot API (stubs/): sync tasks that run only when the host advances server ticks.
package org.bukkit.scheduler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * A task scheduled with delay d at tick T first runs on tick T + max(d, 1); a repeating one then every
 * max(period, 1) ticks. Tasks run in the order they were scheduled; a task scheduled while tasks run waits
 * for a later tick. An exception in a task is logged to the console and the task stays scheduled.
 */
public class BukkitScheduler {

    private final Server server;
    private final List<Task> tasks = new ArrayList<Task>();
    private int nextId = 1;
    private long currentTick;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    private class Task {

        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.id = nextId++;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(delay, 1);
        }
    }

    private Task add(Plugin plugin, Runnable task, long delay, long period) {
        if (plugin == null || task == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin " + plugin.getName() + " tried to schedule a task while disabled");
        }
        Task t = new Task(plugin, task, delay, period);
        tasks.add(t);
        return t;
    }

    /** Runs once after the delay in ticks; returns the task id. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1).id;
    }

    /** Runs after the delay and then every period ticks; returns the task id. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(period, 1)).id;
    }

    public void cancelTask(int taskId) {
        for (Task t : tasks) {
            if (t.id == taskId) {
                t.cancelled = true;
            }
        }
    }

    public void cancelAllTasks() {
        for (Task t : tasks) {
            t.cancelled = true;
        }
    }

    /** Host-side: one server tick; runs every task due on it. */
    public void heartbeat() {
        currentTick++;
        for (Task t : new ArrayList<Task>(tasks)) {
            if (t.cancelled || t.nextRun > currentTick) {
                continue;
            }
            if (t.period > 0) {
                t.nextRun = currentTick + t.period;
            } else {
                t.cancelled = true;
            }
            try {
                t.runnable.run();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                server.log("[WARN] Task #" + t.id + " for " + t.owner.getName() + " generated an exception: " + trace);
            }
        }
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            if (it.next().cancelled) {
                it.remove();
            }
        }
    }
}
