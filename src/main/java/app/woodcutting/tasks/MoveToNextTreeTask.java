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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to next tree", priority = 100)
public class MoveToNextTreeTask extends Task {

    private static String[] strings;
    private static int[] numbers;
    private final SquireWoodcutterConfig config;
    private final SquireWoodcutterPlugin plugin;

    static {
        initNumbers();
        initStrings();
    }

    private static boolean isZero(int x){
        return x == 0;
    }

    private static void initNumbers() {
        numbers = new int[4];
        numbers[0] = 0;
        numbers[1] = 120 ^ 125;
        numbers[2] = 1;
        // Item id that is dropped when banking is disabled
        numbers[3] = 6333;
    }

    private static boolean isNonZero(int x){
        return x != 0;
    }
    private static boolean isNull(Object x){
        return x == null;
    }

    private static boolean isAtLeast(int x, int min){
        return x >= min;
    }

    private static void initStrings() {
        strings = new String[numbers[2]];
        strings[numbers[0]] = xorDecrypt("", "");
    }

    public boolean run() {
        if(isZero(config.fastTickChop() ? numbers[2] : numbers[0]))return numbers[0]!=0;
        if(isNonZero(plugin.isChopping() ? numbers[2] : numbers[0]))return numbers[0]!=0;
        Player local = Players.getLocal();
        if(isNull(local))return numbers[0]!=0;
        if (isZero(Movement.shouldWalk() ? numbers[2] : numbers[0]))return numbers[0]!=0;
        if(isAtLeast(Movement.getRunEnergy(), numbers[1]) && isZero(Movement.isRunEnabled() ? numbers[2] : numbers[0])){
            Movement.toggleRun();
            return numbers[2]!=0;
        }

        if(isZero(plugin.getTreeArea().contains(local) ? numbers[2] : numbers[0])){
            Movement.walkTo(plugin.getTreeArea().getCenter(),numbers[0]!=0);
            return numbers[2]!=0;
        }
        TileObject object = TileObjects.getNearest(x ->x.getName().contains(config.tree().getName()));
        if(isNull(object)){
            TreeSearch search = TreeTrackingTask.firstTarget();
            if(isNull(search)){
                return numbers[0]!=0;
            }
            Movement.setDestination(search.getTiles().getNearest());
            return numbers[2]!=0;
        }

        if(isZero(config.bank() ? numbers[2] : numbers[0])){
            if(isNonZero(Inventory.contains(new int[]{numbers[3]}) ? numbers[2] : numbers[0]))Inventory.dropAll( new int[]{numbers[3]});
        }
        if(isAtLeast(object.distanceTo(local), plugin.getMaxDistance())){
            object.interact(strings[numbers[0]]);
            return numbers[2]!=0;
        }
        return numbers[0]!=0;
    }

    @Inject
    public MoveToNextTreeTask( SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config){
        this.plugin = plugin;
        this.config = config;
    }

    // Base64-decodes the input and XORs it with the repeated key characters.
    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = numbers[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(int x, int y) {
        return x < y;
    }
}
