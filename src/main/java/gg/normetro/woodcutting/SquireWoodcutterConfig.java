/*
 * Settings of the woodcutting plugin under one config group; each method's body gives the value
 * used when none is set.
 */
package gg.normetro.woodcutting;

import app.woodcutting.tasks.TreeType;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirewoodcutter")
public interface SquireWoodcutterConfig extends Config {
    @ConfigItem(keyName = "tree", name = "Tree", description = "The trees to chop")
    default TreeType tree() {
        // The test's example world is built from this type, with trees of its name and logs of its
        // item id.
        return TreeType.TEAK;
    }

    @ConfigItem(keyName = "bank", name = "Bank", description = "Bank the logs instead of dropping them")
    default boolean bank() {
        return false;
    }

    /**
     * When on, BankTask never banks, even with bank on.
     */
    @ConfigItem(keyName = "cutLogs", name = "Cut logs", description = "Keep the logs to cut them")
    default boolean cutLogs() {
        return false;
    }

    @ConfigItem(keyName = "tickChop", name = "Tick chop", description = "Chop on game ticks")
    default boolean tickChop() {
        return false;
    }

    @ConfigItem(keyName = "fastTickChop", name = "Fast tick chop", description = "Move from tree to tree on game ticks")
    default boolean fastTickChop() {
        return false;
    }

    @ConfigItem(keyName = "pickUpNest", name = "Pick up nests", description = "Pick up bird nests")
    default boolean pickUpNest() {
        return false;
    }

    /**
     * When on, the info box renders nothing and returns null, as the plugin test checks.
     */
    @ConfigItem(keyName = "disablePaint", name = "Hide info box", description = "Turn the info box off")
    default boolean disablePaint() {
        return false;
    }
}
