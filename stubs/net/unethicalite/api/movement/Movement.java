// Stand-in for the game client's API: walking, which puts the local player on the destination at once, and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Movement {
    private Movement() {
    }

    public static void walkTo(WorldPoint destination) {
        Players.getLocal().setWorldLocation(destination);
        Static.getClient().see("walk to " + destination);
    }

    public static void walkTo(WorldPoint destination, boolean forceLocal) {
        walkTo(destination);
    }

    public static void walkTo(WorldArea area) {
        walkTo(area.getCenter());
    }

    public static void setDestination(WorldPoint destination) {
        walkTo(destination);
    }

    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    public static int getRunEnergy() {
        return Static.getClient().getRunEnergy();
    }

    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    /**
     * Flips run at once, whereas the real client only clicks the run orb, so isRunEnabled changes
     * on a later game tick.
     */
    public static void toggleRun() {
        Client client = Static.getClient();
        client.setRunEnabled(!client.isRunEnabled());
        client.see("run " + (client.isRunEnabled() ? "on" : "off"));
    }
}
