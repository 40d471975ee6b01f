/*
 * Runs a plugin's tasks on the EventBus game tick, trying them in priority order until one reports
 * work. Between ticks it keeps the sleep count taken from that task, the blocking task to try
 * alone next tick, and the working task's name; stop clears all of these and unsubscribes
 * everything start registered.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager {
    private final Injector injector;
    private final EventBus eventBus;
    private final List<Task> tasks = new ArrayList<>();

    @Getter
    private String currentTask;

    private Task blockingTask;
    private int sleepTicks;
    private boolean running;

    @Inject
    public TaskManager(Injector injector, EventBus eventBus) {
        this.injector = injector;
        this.eventBus = eventBus;
    }

    /**
     * Builds the tasks through the plugin's injector, highest priority first, and runs them on each game tick.
     * Of two tasks with the same priority, the one listed later runs first.
     */
    public void start(Class<?>[] taskTypes) {
        for (Class<?> type : taskTypes) {
            // Inserting at index 0 reverses the given order, and the stable sort below keeps that
            // reversal among equal priorities.
            tasks.add(0, (Task) injector.getInstance(type));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
        tasks.stream().filter(task -> describe(task).register()).forEach(eventBus::register);
        eventBus.register(this);
        running = true;
    }

    public void stop() {
        running = false;
        eventBus.unregister(this);
        tasks.forEach(eventBus::unregister);
        tasks.clear();
        blockingTask = null;
        currentTask = null;
        sleepTicks = 0;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        // Iterating a copy lets stop, reached from a task's run, clear the list mid-loop; the
        // blocking task is cleared first, so it keeps the loop only if it works again.
        List<Task> candidates = blockingTask == null ? List.copyOf(tasks) : List.of(blockingTask);
        blockingTask = null;
        for (Task task : candidates) {
            boolean worked = task.run();
            // The task stopped the manager, so nothing is written back.
            if (!running) {
                return;
            }
            if (worked) {
                currentTask = describe(task).name();
                // The sleep a task asked for moves here and is reset, so it applies once.
                sleepTicks = task.sleepTicks;
                task.sleepTicks = 0;
                blockingTask = describe(task).blocking() ? task : null;
                return;
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
