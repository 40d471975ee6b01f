package app.woodcutting.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.woodcutting.SquireWoodcutterConfig;
import gg.normetro.woodcutting.SquireWoodcutterPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Chopping (fast)", priority = 75,register = true)
public class FastChopTask extends Task {

    private static int[] numbers;
    private final SquireWoodcutterConfig config;
    private static String[] strings;
    private final SquireWoodcutterPlugin plugin;


    static {
        initNumbers();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[numbers[1]];
        strings[numbers[0]] = desDecrypt("", "");
        strings[numbers[2]] = xorDecrypt("", "");
        strings[numbers[4]] = xorDecrypt("", "");
        strings[numbers[5]] = cipherDecrypt("", "");
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key text.
    private static String cipherDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initNumbers() {
        numbers = new int[7];
        numbers[0] = ((" ".length() & ("  ".length() ^ -1)) & ((0x5E ^ 0x41 ^ (0x4E ^ 0x72) & (0x8B ^ 0x86 ^ (0x1D ^ 0x24) ^ -1)) ^ 0x69 ^ (0x2 ^ 0x1A & (0x9F ^ 0x92 ^ (74 + 43 - 27 + 21 ^ 87 + 27 - 59 + 32))) & (0xF6 ^ 0x9F ^ (0x43 ^ 0x2A) ^ -1)));
        numbers[1] = 4;
        numbers[2] = " ".length();
        numbers[3] = 12;
        numbers[4] = "  ".length();
        numbers[5] = "   ".length();
        numbers[6] = 8;
    }

    @Inject
    public FastChopTask( SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config){
        this.plugin = plugin;
        this.config = config;
    }

    private static boolean isAtLeast(int x, int min){
        return x >= min;
    }

    private static boolean isZero(int x){
        return x == 0;
    }

    private static boolean isGreater(int x, int min){
        return x > min;
    }

    private static boolean isNull(Object x){
        return x == null;
    }

    private static boolean isNonZero(int x){
        return x != 0;
    }
    private static boolean isAtMost(int x, int max){
        return x <= max;
    }


    public boolean run() {
        if(isZero(config.fastTickChop() ? numbers[2] : numbers[0]))return numbers[0]!=0;
        if(isZero(Bank.isOpen() ? numbers[2] : numbers[0]) && !isNonZero(Inventory.isFull() ? numbers[2] : numbers[0])){
            if(isNonZero(plugin.isChopping() ? numbers[2] : numbers[0]))return numbers[0]!=0;
            if(isGreater(Movement.getRunEnergy(), numbers[1]) && !isZero(Movement.isRunEnabled() ? numbers[2] : numbers[0])){
                Player local = Players.getLocal();
                if(isNull(local))return numbers[0]!=0;
                WorldPoint worldLocation = local.getWorldLocation();
                if(isNonZero(worldLocation.isInArea(new WorldArea[]{plugin.getTreeArea()}) ? numbers[2] : numbers[0])&& isZero(Movement.isRunEnabled() ? numbers[2] : numbers[0]))
                    Movement.toggleRun();

                TileObject object = TileObjects.getNearest(x ->x.getName().contains(config.tree().getName()));
                if(isNull(object)){
                    return numbers[0]!=0;
                }

                if(isNull(TreeSearch.findFor(object))){
                    Log.info(strings[numbers[0]]);
                    return numbers[0]!=0;
                }

                if(isAtLeast(plugin.getInventoryCount(), numbers[3]) && isZero(config.bank() ? numbers[2] : numbers[0]) && isAtMost(object.distanceTo(local), plugin.getMaxDistance())
                        && isZero(local.isMoving() ? numbers[2] : numbers[0]) && isNonZero(Inventory.contains(x ->x.getName().contains(config.tree().getName())) ? numbers[2] : numbers[0])){
                    Log.info(strings[numbers[2]]);
                    object.interact(strings[numbers[4]]);
                    return numbers[2]!=0;
                }
                if(isAtLeast(object.distanceTo(local), plugin.getMaxDistance())){
                    return numbers[0]!=0;
                }
                if(isNonZero(plugin.isDropEnabled() ? numbers[2] : numbers[0])){
                    object.interact(strings[numbers[5]]);
                    sleep(numbers[2]);
                    return numbers[2]!=0;
                }
                return numbers[0]!=0;
            }
            return numbers[0]!=0;
        }
        return numbers[0]!=0;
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

    // Decrypts a Base64 string with DES, keyed by the first bytes of the key text's digest.
    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
