// Stand-in for the game client's API: the local player, placed and moved by the stand-in's world.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Getter
@Setter
public class Player implements Locatable {
    private WorldPoint worldLocation;
    private int animation = -1;
    private boolean moving;

    public Player(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation.getX(), worldLocation.getY(), 1, 1, worldLocation.getPlane());
    }
}
