// Stand-in for the game client's API: an object on the map (a tree, a bank booth); interactions are seen by the client.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    /**
     * Only records the action in the client's seen list, whereas the library's interact sends it
     * to the game.
     */
    public void interact(String action) {
        Static.getClient().see(name + " at " + worldLocation + ": " + action);
    }

    public void interact(Predicate<String> filter) {
        interact(actions.stream().filter(filter).findFirst().orElse(null));
    }
}
