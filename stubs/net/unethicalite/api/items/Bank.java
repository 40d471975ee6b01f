// Stand-in for the game client's API: the bank, opened where the player stands at one; moves items to and from the inventory.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public final class Bank {
    public enum WithdrawMode {
        ITEM
    }

    private Bank() {
    }

    public static boolean isOpen() {
        return Static.getClient().isBankOpen();
    }

    /** Opens the bank when the local player stands at one; true when it is open. */
    public static boolean open() {
        if (!isOpen() && Arrays.stream(BankLocation.values())
                .anyMatch(bank -> bank.getArea().contains(Players.getLocal()))) {
            Static.getClient().setBankOpen(true);
            Static.getClient().see("open bank");
        }
        return isOpen();
    }

    public static void close() {
        Static.getClient().setBankOpen(false);
    }

    public static boolean contains(int id) {
        return Static.getClient().getBank().stream().anyMatch(Inventory.withId(id));
    }

    /**
     * Withdraws at once, one item per unit of amount until the inventory fills, and ignores mode,
     * whereas the real client only sends the withdraw action and the items arrive in the inventory
     * on a later game tick.
     */
    public static void withdraw(int id, int amount, WithdrawMode mode) {
        for (int i = 0; i < amount && !Inventory.isFull(); i++) {
            move(Static.getClient().getBank(), Inventory.getAll(), Inventory.withId(id), "withdraw ");
        }
    }

    public static void depositAllExcept(int... ids) {
        while (move(Inventory.getAll(), Static.getClient().getBank(), Inventory.withId(ids).negate(), "deposit ")) {
        }
    }

    private static boolean move(List<Item> from, List<Item> to, Predicate<Item> filter, String what) {
        Client client = Static.getClient();
        Item item = client.isBankOpen() ? from.stream().filter(filter).findFirst().orElse(null) : null;
        if (item == null) {
            return false;
        }
        from.remove(item);
        to.add(item);
        client.see(what + item.getName());
        return true;
    }
}
