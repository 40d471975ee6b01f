// Stand-in for the game client's API: one item in the inventory or the bank; its uses are seen by the client.
package net.runelite.api;

import lombok.Value;
import net.unethicalite.client.Static;

@Value
public class Item {
    /**
     * RuneLite's Item also carries a quantity.
     */
    int id;
    String name;

    public void useOn(Item target) {
        Static.getClient().see("use " + name + " on " + (target == null ? null : target.getName()));
    }

    public void interact(String action) {
        Static.getClient().see(name + ": " + action);
    }
}
