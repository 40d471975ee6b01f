// Stand-in for the game client's API: the banks of the stand-in's world.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import lombok.AllArgsConstructor;
import lombok.Getter;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.Players;

@Getter
@AllArgsConstructor
public enum BankLocation {
    /**
     * Only one bank is listed in this stub, whereas unethicalite's BankLocation lists many.
     */
    FOSSIL_ISLAND_CAMP(new WorldArea(3737, 3802, 4, 4, 0));

    private final WorldArea area;

    /** The bank nearest the local player. */
    public static BankLocation getNearest() {
        return Arrays.stream(values())
                .min(Comparator.comparingInt(bank -> Players.getLocal().distanceTo(bank.area.getCenter()))).orElse(null);
    }
}
