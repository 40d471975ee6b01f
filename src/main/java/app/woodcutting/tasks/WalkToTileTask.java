package app.woodcutting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.woodcutting.SquireWoodcutterConfig;
import gg.normetro.woodcutting.SquireWoodcutterPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.Walker;

@TaskDesc(name = "Walking to next tile", priority = 80)
/**
 * Walk to the next tile if there is one.
 * <p>
 * P = 80
 */
public class WalkToTileTask extends Task {
    private final SquireWoodcutterPlugin plugin;
    private final SquireWoodcutterConfig config;

    // <editor-fold defaultstate="collapsed" desc="Obfuscation stuff (please ignore)">
    private static int[] constants;
    static { initConstants(); }
    private static String[] lookupNames;
    static { initLookupNames(); }
    private static boolean isLess(int number, int other) { return number < other; }
    private static boolean isLessOrEqual(int number, int other) { return number <= other; }
    private static boolean isZero(int number) { return number == 0; }
    private static boolean isNonZero(int number) { return number != 0; }
    private static boolean isNull(Object object) { return object == null; }
    private static void initConstants() {
        constants = new int[2];
        constants[0] = "   ".length() & ("   ".length() ^ -" ".length());
        constants[1] = " ".length();
    }

    private static void initLookupNames() {
        lookupNames = new String[constants[1]];
        lookupNames[constants[0]] = decryptString("", "");
    }
    private static String decryptString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (isLess(index, length)) {
            char ch = chars[index];
            builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(builder);
    }
    // </editor-fold>

    @Inject
    public WalkToTileTask(SquireWoodcutterPlugin plugin, SquireWoodcutterConfig configuration) {
        this.plugin = plugin;
        this.config = configuration;
    }

    public boolean run() {
        // Failure cases =========
        // Fast ticks are turned off.
        if (isZero(config.fastTickChop() ? constants[1] : constants[0]))
            return false;
        // Plugin reports that it is busy.
        if (plugin.isBusy())
            return false;
        // Inventory is full.
        if (isNonZero(Inventory.isFull() ? constants[1] : constants[0]))
            return false;
        // Nest pick-up is enabled and the plugin reports a nest.
        if (isNonZero(this.config.pickUpNest() ? constants[1] : constants[0]) && isNonZero(plugin.hasNearestTileItem() ? constants[1] : constants[0]))
            return false;
        // Run is off.
        if (isZero(Movement.isRunEnabled() ? constants[1] : constants[0]))
            return false;

        TileObject nearestTree = TileObjects.getNearest(search -> {
            int matches;
            // Trees of the configured type that have the looked-up action.
            if (isNonZero(search.getName().contains(config.tree().getName()) ? constants[1] : constants[0]) && isNonZero(search.hasAction(lookupNames[constants[0]]) ? constants[1] : constants[0]))
                matches = constants[1];
            else
                matches = constants[0];
            return (matches & 1) != 0;
        });

        // If nothing was found.
        if (isNull(nearestTree))
            return constants[0] != 0;

        // Find the TreeSearch for this tile object.
        TreeSearch nearestTileTree = TreeSearch.fromObject(nearestTree);
        Player local = Players.getLocal();

        // Just in case.
        if (isNull(nearestTileTree))
            return constants[0] != 0;


        // Within the plugin's range of the tree: let the plugin know.
        if (isLessOrEqual(local.distanceTo(nearestTree), plugin.getTreeRange()))
            plugin.onTreeInRange();


        // If we're moving, don't double click.
        if (isNonZero(local.isMoving() ? constants[1] : constants[0]))
            return constants[0] != 0;

        // Walk to nearest tile within the search bounds that isn't our local.
        WorldPoint walkTarget = findWalkTile(nearestTree, nearestTileTree);

        if (isNull(walkTarget))
            return constants[0] != 0;

        if (isNonZero(walkTarget.equals(Players.getLocal().getWorldLocation()) ? constants[1] : constants[0]))
            return constants[0] != 0;

        // Set destination.
        Movement.setDestination(walkTarget);

        sleep(constants[1]);

        return constants[1] != 0;
    }

    private WorldPoint findWalkTile(TileObject obj, TreeSearch search) {
        WorldPoint localLoc = Players.getLocal().getWorldLocation();

        return Walker.nearestWalkableTile(obj.getWorldLocation(), point -> {
            int matches = search.getArea().contains(point) && isLessOrEqual(point.distanceTo(localLoc), constants[1]) && isNonZero(point.distanceTo(localLoc)) ? constants[1] : constants[0];
            return (matches & 1) != 0;
        });
    }
}
