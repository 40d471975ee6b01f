/*
 * Starts a banking run by setting the plugin's banking flag, which this task only sets; returning
 * true makes the task manager skip every later task this tick.
 */
package app.woodcutting.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.woodcutting.SquireWoodcutterConfig;
import gg.normetro.woodcutting.SquireWoodcutterPlugin;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

/**
 * In bank mode, a full inventory turns banking on.
 */
@TaskDesc(name = "Bank", priority = 10)
public class BankTask extends Task {
    private final SquireWoodcutterPlugin plugin;
    private final SquireWoodcutterConfig config;

    @Inject
    public BankTask(SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        // Cut-logs mode overrides bank mode here, and a run already under way is not started
        // twice.
        if (!config.bank() || config.cutLogs() || plugin.isBanking() || !Inventory.isFull()) {
            return false;
        }
        plugin.setBanking(true);
        return true;
    }
}
