package app.woodcutting.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.woodcutting.SquireWoodcutterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@Singleton
@TaskDesc(name = "Tracking the tree", priority = 420)
public class TreeTrackingTask extends Task {
    private final SquireWoodcutterConfig config;

    private long chopTimestamp;

    static final List<TreeSearch> trackedSpots = new ArrayList<>();

    // <editor-fold defaultstate="collapsed" desc="Obfuscation stuff (please ignore)">
    private static int[] constants;
    static { initConstants(); }
    private static String[] lookupNames;
    static { initLookupNames(); }
    private static boolean isNonZero(int number) { return number != 0; }
    private static boolean isZero(int number) { return number == 0; }
    private static boolean isNull(Object object) { return object == null; }
    private static boolean isNonNull(Object object) { return object != null; }
    private static boolean intsEqual(int number, int other) { return number == other; }
    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 8;
        constants[3] = "  ".length();
    }

    private static void initLookupNames() {
        lookupNames = new String[constants[1]];
        lookupNames[constants[0]] = decryptString("", "");
    }
    private static String decryptString(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    // </editor-fold>

    @Inject
    public TreeTrackingTask(SquireWoodcutterConfig configuration) {
        this.config = configuration;
    }

    public boolean run() {
        // Failure cases =========
        // Fast chopping turned off.
        if (isZero(config.fastTickChop() ? constants[1] : constants[0]))
            return false;
        // Bank mode is on.
        if (isNonZero(config.bank() ? constants[1] : constants[0]))
            return false;
        List<? extends TileObject> treesList = TileObjects.getAll(search -> search.getName().contains(config.tree().getName()));

        TreeSearch first = null;
        if (isZero(trackedSpots.isEmpty() ? constants[1] : constants[0]))
            first = TreeTrackingTask.firstTarget();

        // No tree list but a spot is tracked: walk to that spot.
        if (isNull(treesList) && isNonNull(first)) {
            WorldPoint tile = first.getArea().getNearest();

            Movement.setDestination(tile);
            return !(constants[0] != 0);
        }

        TileObject nearestTree = TileObjects.getNearest(lookupNames[constants[0]]);

        // Tree can't be found, reset the tracked spots.
        if (isNull(nearestTree)) {
            trackedSpots.clear();
            return constants[0] != 0;
        }

        for (TreeSearch search : trackedSpots) {
            TileObject testing = TileObjects.getNearest(x -> {
                int matches;
                // Trees of the configured type with the tracked object id.
                if (isNonZero(x.getName().contains(config.tree().getName()) ? constants[1] : constants[0]) && intsEqual(x.getId(), search.getObjectId()))
                    matches = constants[1];
                else
                    matches = constants[0];
                return (matches & 1) != 0;
            });

            // No matching tree is left for this tracked spot, remove it from tracking.
            if (isNull(testing)) {
                trackedSpots.remove(search);
                return constants[0] != 0;
            }
        }

        TreeSearch nearestTracked = TreeSearch.fromObject(nearestTree);
        if (isNonZero(trackedSpots.contains(nearestTracked) ? constants[1] : constants[0]))
            return constants[0] != 0;

        trackedSpots.add(nearestTracked);

        return !(constants[0] != 0);
    }

    public static TreeSearch firstTarget() {
        return isNonZero(trackedSpots.isEmpty() ? constants[1] : constants[0]) ? null : trackedSpots.get(constants[0]);
    }
}
