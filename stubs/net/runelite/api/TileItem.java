// Stand-in for the game client's API: an item lying on the ground.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Value
public class TileItem implements Locatable {
    String name;
    WorldPoint worldLocation;
}
