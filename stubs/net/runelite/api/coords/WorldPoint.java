// Stand-in for the game client's API: a tile of the world.
package net.runelite.api.coords;

import java.util.Arrays;
import lombok.Value;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    /** Tiles between the two points, diagonal steps counting one; far off on another plane. */
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public boolean isInArea(WorldArea... areas) {
        return Arrays.stream(areas).anyMatch(area -> area.contains(this));
    }
}
