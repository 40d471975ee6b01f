package app.woodcutting.tasks;

import lombok.Value;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * A tracked tree: its object id, its tiles and the area around them from which it is chopped.
 */
@Value
public class TreeSearch {
    int objectId;
    WorldArea tiles;
    WorldArea area;

    public static TreeSearch fromObject(TileObject object) {
        WorldPoint tile = object.getWorldLocation();
        // A tree at (3704, 3838) gives tiles x 3704, y 3838 and area x 3703 to 3705, y 3837 to
        // 3839.
        return new TreeSearch(object.getId(), new WorldArea(tile.getX(), tile.getY(), 1, 1, tile.getPlane()),
                new WorldArea(tile.getX() - 1, tile.getY() - 1, 3, 3, tile.getPlane()));
    }

    /**
     * @return the tracked spot of this tree, or null when tree tracking holds none
     */
    public static TreeSearch findFor(TileObject object) {
        TreeSearch search = fromObject(object);
        // Matches only when the id and both areas equal those of a tracked spot.
        return TreeTrackingTask.trackedSpots.contains(search) ? search : null;
    }
}
