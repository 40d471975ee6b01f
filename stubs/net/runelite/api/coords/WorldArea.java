// Stand-in for the game client's API: a rectangle of tiles on one plane.
package net.runelite.api.coords;

import lombok.Value;
import net.unethicalite.api.Locatable;
import net.unethicalite.api.entities.Players;

@Value
public class WorldArea {
    int x;
    int y;
    int width;
    int height;
    int plane;

    public WorldPoint getCenter() {
        return new WorldPoint(x + width / 2, y + height / 2, plane);
    }

    public boolean contains(WorldPoint point) {
        return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }

    public boolean contains(Locatable locatable) {
        return contains(locatable.getWorldLocation());
    }

    /** The tile of this area nearest the local player. */
    public WorldPoint getNearest() {
        WorldPoint from = Players.getLocal().getWorldLocation();
        return new WorldPoint(Math.max(x, Math.min(from.getX(), x + width - 1)),
                Math.max(y, Math.min(from.getY(), y + height - 1)), plane);
    }
}
