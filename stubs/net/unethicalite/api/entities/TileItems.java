// Stand-in for the game client's API: finds items lying on the ground of the stand-in's world.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public final class TileItems {
    private TileItems() {
    }

    public static TileItem getNearest(Predicate<TileItem> filter) {
        return Static.getClient().getGroundItems().stream().filter(filter)
                .min(Comparator.comparingInt(item -> item.distanceTo(Players.getLocal()))).orElse(null);
    }
}
