// Stand-in for the game client's API: an object can be used when it stands on the player's plane.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class Reachable {
    private Reachable() {
    }

    public static boolean isInteractable(TileObject object) {
        return object.getWorldLocation().getPlane() == Static.getClient().getPlane();
    }
}
