// Stand-in for the game client's API: finds free tiles, a tile being free where no object stands.
package net.unethicalite.api.movement.pathfinder;

import java.util.function.Predicate;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Walker {
    private static final int SEARCH_RADIUS = 16;

    private Walker() {
    }

    /** The free tile nearest the given one that passes the filter, or null. */
    public static WorldPoint nearestWalkableTile(WorldPoint near, Predicate<WorldPoint> filter) {
        for (int radius = 0; radius <= SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    WorldPoint tile = new WorldPoint(near.getX() + dx, near.getY() + dy, near.getPlane());
                    if (near.distanceTo(tile) == radius && filter.test(tile) && Static.getClient().getObjects()
                            .stream().noneMatch(object -> object.getWorldLocation().equals(tile))) {
                        return tile;
                    }
                }
            }
        }
        return null;
    }
}
