package gg.normetro.client.plugins.fw;

public abstract class Task {
    /**
     * Set by a run that returns false, it stays until a later run of this task does work.
     */
    int sleepTicks;

    /**
     * Runs the task once, on a game tick.
     *
     * @return true when it did work, so that no task after it runs this tick
     */
    public abstract boolean run();

    /**
     * The task manager waits that many game ticks before running tasks again.
     */
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }
}
