// Stand-in for the game client's API: the whole world of the stand-in in plain state, and a record of what was done in it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Client {
    private Player localPlayer;
    private final List<TileObject> objects = new ArrayList<>();
    private final List<TileItem> groundItems = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final List<Item> bank = new ArrayList<>();
    private boolean bankOpen;
    private int runEnergy = 100;
    private boolean runEnabled;
    private final List<String> seen = new ArrayList<>();

    /**
     * Throws without a local player, unlike RuneLite's client.
     */
    public int getPlane() {
        return localPlayer.getWorldLocation().getPlane();
    }

    public void see(String what) {
        seen.add(what);
    }
}
