// Stand-in for the game client's API: the local player's 28 inventory slots, one item each.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory {
    public static final int SIZE = 28;

    private Inventory() {
    }

    public static List<Item> getAll() {
        return Static.getClient().getInventory();
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(int... ids) {
        return getFirst(withId(ids));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean isFull() {
        return getAll().size() >= SIZE;
    }

    public static boolean isEmpty() {
        return getAll().isEmpty();
    }

    /**
     * Removes every match at once, whereas in the real client each drop is sent as an action and
     * the items leave the inventory on later game ticks.
     */
    public static void dropAll(Predicate<Item> filter) {
        int held = getAll().size();
        getAll().removeIf(filter);
        Static.getClient().see("drop " + (held - getAll().size()) + " items");
    }

    public static void dropAll(int... ids) {
        dropAll(withId(ids));
    }

    static Predicate<Item> withId(int... ids) {
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }
}
