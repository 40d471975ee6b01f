package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.TaskManager;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.client.plugins.Plugin;

/**
 * A plugin whose work is done by its tasks, run by the task manager on each game tick while the plugin runs.
 */
public abstract class SquirePlugin extends Plugin {
    @Inject
    @Getter
    private TaskManager manager;

    /**
     * @return the plugin's task classes, built through the plugin's injector
     */
    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    public void startUp() {
        manager.start(tasks());
        onStart();
    }

    @Override
    public void shutDown() {
        manager.stop();
        onStop();
    }

    /**
     * Ends the run: no task runs after it.
     */
    public void forceStop() {
        // Runs shutDown, so onStop runs too. A task may call it from run: the task manager checks
        // after each run and returns once stopped.
        shutDown();
    }
}
