// Stand-in for the game client's API: finds objects on the map of the stand-in's world.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects {
    private TileObjects() {
    }

    public static List<TileObject> getAll(Predicate<TileObject> filter) {
        return Static.getClient().getObjects().stream().filter(filter).collect(Collectors.toList());
    }

    /** The matching object nearest the local player, or null. */
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return getAll(filter).stream().min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }
}
