/*
 * Drives the plugin from outside: each test loads it with key=value settings, posts GameTick and
 * other events on the injector's EventBus, and checks the example client's inventory, player tile
 * and bank along with the task manager's last task name. Counters on the plugin are static, so
 * tests write them directly and rely on shutDown to zero them.
 */
package gg.normetro.woodcutting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import example.WoodcutterExample;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.woodcutting.overlay.WCGInfoBox;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Each test loads the plugin as the client does, in the example's world: the player west of the tree area and
 * out of reach of its three teak trees, an inventory full of teak logs, a bank at the Fossil Island camp.
 */
class SquireWoodcutterPluginTest {
    /**
     * The example's starting tile, so moving the player here puts them back out of reach of the
     * trees.
     */
    private static final WorldPoint FAR_AWAY = new WorldPoint(3680, 3835, 0);
    /**
     * Same item id as TreeType.TEAK's logs, so the plugin treats it as the configured tree's logs.
     */
    private static final Item TEAK_LOGS = new Item(6333, "Teak logs");
    /**
     * An item that is not the tree's logs, used to check what dropping keeps.
     */
    private static final Item AXE = new Item(1351, "Bronze axe");

    private Injector injector;
    private SquireWoodcutterPlugin plugin;
    private Client world;

    /**
     * Each call builds a new injector and a new client, replacing the client that Static hands
     * out.
     */
    private void start(String... settings) {
        injector = WoodcutterExample.start(settings);
        plugin = injector.getInstance(SquireWoodcutterPlugin.class);
        world = Static.getClient();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            post(new GameTick());
        }
    }

    private void post(Object event) {
        injector.getInstance(EventBus.class).post(event);
    }

    private String currentTask() {
        return plugin.getManager().getCurrentTask();
    }

    private WorldPoint position() {
        return world.getLocalPlayer().getWorldLocation();
    }

    /**
     * Runs even when a test fails, and zeroes the plugin's static counters, which would otherwise
     * carry into the next test.
     */
    @AfterEach
    void stop() {
        plugin.shutDown();
    }

    @Test
    void startUpAddsTheInfoBoxAndTheTasksAndShutDownRemovesItAndResetsTheCounters() {
        start();
        List<?> overlays = injector.getInstance(OverlayManager.class).getOverlays();
        assertEquals(1, overlays.size());
        assertTrue(overlays.get(0) instanceof WCGInfoBox);
        // With a full inventory chopping has no work, so dropping is the first task to work.
        ticks(1);
        assertEquals("Dropping logs", currentTask());

        SquireWoodcutterPlugin.chopMessages = 3;
        SquireWoodcutterPlugin.nestMessages = 2;
        plugin.shutDown();
        assertTrue(overlays.isEmpty());
        assertEquals(0, SquireWoodcutterPlugin.chopMessages);
        assertEquals(0, SquireWoodcutterPlugin.nestMessages);
    }

    @Test
    void theFirstTaskWithWorkRunsAndABlockingTaskHoldsTheLoopWhileItHasWork() {
        start();
        // No trees and one log left: chopping now has work, walks the player to the tree area's
        // center and gains no logs.
        world.getObjects().clear();
        world.getInventory().subList(1, world.getInventory().size()).clear();
        ticks(1);
        assertEquals("Chopping", currentTask(), "chopping comes before dropping");
        assertEquals(plugin.getTreeArea().getCenter(), position());
        assertEquals(1, world.getInventory().size());

        // Back to 28 items: chopping has no work again and dropping empties the inventory in one
        // tick.
        world.getInventory().addAll(Collections.nCopies(27, TEAK_LOGS));
        ticks(1);
        assertEquals("Dropping logs", currentTask());
        assertTrue(world.getInventory().isEmpty());

        // Dropping held the loop after the last tick, so only it is tried now: it drops this log
        // while chopping, with the player away from the trees, is skipped.
        world.getInventory().add(TEAK_LOGS);
        world.getLocalPlayer().setWorldLocation(FAR_AWAY);
        ticks(1);
        assertTrue(world.getInventory().isEmpty(), "dropping runs again");
        assertEquals(FAR_AWAY, position(), "chopping waits");
        // First tick: only dropping is tried, finds nothing and frees the loop with no task
        // working; second tick: the full list runs and chopping works.
        ticks(2);
        assertEquals("Chopping", currentTask(), "with no more work the loop is free again");
    }

    /**
     * Always works and asks for two ticks of sleep.
     */
    @TaskDesc(name = "Sleeping", priority = 1)
    static class SleepingTask extends Task {
        static int runs;

        @Override
        public boolean run() {
            runs++;
            sleep(2);
            return true;
        }
    }

    @Test
    void sleepSkipsTicksAndForceStopEndsTheRun() {
        start();
        // After forceStop the two ticks reach no task, so all 28 logs stay and the overlay is
        // gone.
        plugin.forceStop();
        ticks(2);
        assertEquals(28, world.getInventory().size(), "no task drops after the stop");
        assertTrue(injector.getInstance(OverlayManager.class).getOverlays().isEmpty(), "onStop ran");

        TaskManager manager = injector.getInstance(TaskManager.class);
        manager.start(new Class<?>[] {SleepingTask.class});
        SleepingTask.runs = 0;
        // Tick 1 runs and sets sleep to 2, ticks 2 and 3 count it down to 0, tick 4 runs again:
        // two runs.
        ticks(4);
        assertEquals(2, SleepingTask.runs);
        manager.stop();
    }

    @Test
    void droppingDropsTheTreesLogsAndKeepsTheRest() {
        start();
        // Slot 0 now holds an axe among 27 teak logs; one tick of dropping leaves only the axe.
        world.getInventory().set(0, AXE);
        ticks(1);
        assertEquals(List.of(AXE), world.getInventory());
    }

    @Test
    void bankingWalksToTheCampBankAndOpensItOnlyInBankMode() {
        start();
        // Outside bank mode, banking set by hand neither moves the player into the camp bank area
        // nor opens the bank over two ticks.
        plugin.setBanking(true);
        ticks(2);
        assertFalse(world.isBankOpen());
        assertFalse(BankLocation.FOSSIL_ISLAND_CAMP.getArea().contains(world.getLocalPlayer()));
        plugin.shutDown();

        start("bank=true", "fastTickChop=true");
        world.getObjects().clear();
        world.setRunEnabled(true);
        world.getLocalPlayer().setWorldLocation(plugin.getTreeArea().getCenter());
        // Full inventory in bank mode: BankTask sets banking and works on the first tick.
        ticks(1);
        assertEquals("Bank", currentTask());
        assertTrue(plugin.isBanking());
        // The next tick puts the player in the camp's bank area; the bank opens only on the tick
        // after.
        ticks(1);
        assertTrue(BankLocation.FOSSIL_ISLAND_CAMP.getArea().contains(world.getLocalPlayer()));
        assertFalse(world.isBankOpen());
        ticks(1);
        assertTrue(world.isBankOpen());
        assertEquals("Banking", currentTask());
    }

    @Test
    void choppingWalksToTheTreeAreaUnlessBanking() {
        start();
        world.getInventory().clear();
        plugin.setBanking(true);
        // An empty inventory gives chopping work, but with banking on it holds back: the player
        // stays put and no task has worked yet, so the name is still null.
        ticks(1);
        assertEquals(FAR_AWAY, position());
        assertNull(currentTask());

        plugin.setBanking(false);
        ticks(1);
        assertEquals("Chopping", currentTask());
        assertTrue(plugin.getTreeArea().contains(world.getLocalPlayer()));
    }

    @Test
    void fastTickChoppingRunsWalksToTheTreesAndDropsTeakLogs() {
        start("fastTickChop=true");
        world.getInventory().set(0, AXE);
        // Tick 1 turns run on, tick 2 brings the player into the tree area, tick 3 drops the teak
        // logs and names the tree-to-tree task.
        ticks(1);
        assertTrue(world.isRunEnabled());
        ticks(1);
        assertTrue(plugin.getTreeArea().contains(world.getLocalPlayer()));
        ticks(1);
        assertEquals(List.of(AXE), world.getInventory());
        assertEquals("Moving to next tree", currentTask());
    }

    @Test
    void infoBoxShowsTheCurrentTaskAndTheCountsUnlessPaintIsDisabled() {
        start();
        ticks(1);
        SquireWoodcutterPlugin.chopMessages = 30;
        SquireWoodcutterPlugin.nestMessages = 2;
        WCGInfoBox infoBox = (WCGInfoBox) injector.getInstance(OverlayManager.class).getOverlays().get(0);
        infoBox.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
        // Rows 3 to 6 hold the task, the chop count, an hourly rate and the nest count; 30 chops
        // in a run far shorter than an hour give a rate above 30.
        List<?> lines = infoBox.getPanelComponent().getRendered();
        assertEquals("Dropping logs", ((LineComponent) lines.get(3)).getRight());
        assertEquals("30", ((LineComponent) lines.get(4)).getRight());
        assertTrue(Long.parseLong(((LineComponent) lines.get(5)).getRight()) > 30, "30 logs in less than an hour");
        assertEquals("2", ((LineComponent) lines.get(6)).getRight());
        plugin.shutDown();

        start("disablePaint=true");
        infoBox = (WCGInfoBox) injector.getInstance(OverlayManager.class).getOverlays().get(0);
        // With paint off, render returns null and adds no lines to the panel.
        assertNull(infoBox.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics()));
        assertTrue(infoBox.getPanelComponent().getRendered().isEmpty());
    }

    @Test
    void onlyGameMessagesCountAndOnlyWoodcuttingExperienceResetsTheTicks() {
        start();
        // Public chat, not a game message: neither counter moves even though the text matches a
        // chop.
        post(new ChatMessage(ChatMessageType.PUBLICCHAT, "You get some teak logs."));
        assertEquals(0, SquireWoodcutterPlugin.chopMessages);
        assertEquals(0, SquireWoodcutterPlugin.nestMessages);

        // Three ticks give three ticks since woodcutting experience; a firemaking gain leaves that
        // count and a woodcutting gain zeroes it.
        ticks(3);
        assertEquals(3, plugin.getTicksSinceXp());
        post(new ExperienceGained(Skill.FIREMAKING));
        assertEquals(3, plugin.getTicksSinceXp());
        post(new ExperienceGained(Skill.WOODCUTTING));
        assertEquals(0, plugin.getTicksSinceXp());
    }
}
