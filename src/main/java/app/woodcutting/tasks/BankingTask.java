/*
 * Runs the banking step of a woodcutting loop. When banking is enabled and logs aren't being cut,
 * it opens or walks to a bank, first leaving an upper plane when the tree is redwood. It then tops
 * up one of two bank items chosen by the held axe and deposits everything except the plugin's wood
 * ids. The plugin's banking flag gates this work and is cleared once the inventory is empty.
 * Action texts, item names and log messages come from a static table filled at class load, and the
 * two item ids sit in a numeric table beside it.
 */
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

@TaskDesc(name = "Banking", priority = 100)
public class BankingTask extends Task {

    private final SquireWoodcutterPlugin plugin;
    private final SquireWoodcutterConfig config;

    @Inject
    public BankingTask(SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    /**
     * Each call takes at most one action. It returns true when it acted or changed state and false
     * when there is nothing to do, so later steps run only once earlier ones are settled.
     */
    @Override
    public boolean run() {
        // Check if we should be banking
        if (!config.bank() || config.cutLogs()) return false;
        
        // Check if we should be banking
        if (!plugin.isBanking()) {
            // A bank left open after banking ends is closed here.
            if (Bank.isOpen()) {
                Bank.close();
                return true;
            }
            return false;
        }

        // An empty inventory ends the banking phase, and the next call then falls into the
        // close-bank branch above.
        if (Inventory.isEmpty()) {
            plugin.setBanking(false);
            return true;
        }

        if (!Bank.isOpen()) {
            // When Bank.open reports true the call ends there; otherwise a destination is chosen
            // and walked toward.
            if (Bank.open()) return true;
            BankLocation closest;
            // With fastTickChop the destination is fixed to the Fossil Island camp bank, so
            // getNearest is skipped.
            if (config.fastTickChop())
                closest = BankLocation.FOSSIL_ISLAND_CAMP;
            else
                closest = BankLocation.getNearest();

            // Leave the upper level before walking to the bank
            if(config.tree() == TreeType.REDWOOD && Static.getClient().getPlane() != 0){
                // On any plane other than 0, the nearest object offering action strings[10] is
                // used. When none is found, the task logs and returns false instead of walking.
                TileObject crosser =  TileObjects.getNearest(x -> x.hasAction(strings[10]));
                if(crosser != null){
                    crosser.interact(strings[0]);
                    return true;
                }
                else{
                    Log.info(strings[1]);
                    return false;
                }
            }
            // Walk to the closest bank
            Movement.walkTo(closest.getArea().getCenter());
            return true;
        }
        // Top-ups run only while the inventory holds an item matching strings[9] and still has a
        // free slot, so a full inventory goes straight to depositing.
        if(Inventory.contains(x -> x.getName().contains(strings[9])) && !Inventory.isFull()) {
            Log.info(strings[2]);
            // The name of the first item matching strings[8] decides which id, 6332 or 6333, must
            // be present, and each missing one stops the plugin if the bank lacks it.
            String currentAxe = Inventory.getFirst(x -> x.getName().contains(strings[8])).getName();
            // Withdraw the missing item, or stop when the bank has none
            if (currentAxe.contains(strings[3]) && !Inventory.contains(constants[4])) {
                if (!Bank.contains(constants[4])) {
                    Log.info(strings[4]);
                    plugin.forceStop();
                    return true;
                }
                // One item is withdrawn per call, and the next call sees it in the inventory and
                // moves on.
                Bank.withdraw(constants[4], constants[1], Bank.WithdrawMode.ITEM);
                return true;
            }
            if (currentAxe.contains(strings[5]) && !Inventory.contains(constants[7])) {
                if (!Bank.contains(constants[7])) {
                    Log.info(strings[6]);
                    plugin.forceStop();
                    return true;
                }
                Bank.withdraw(constants[7], constants[1], Bank.WithdrawMode.ITEM);
                return true;
            }
        }

        // This is reached with the bank open and no top-up needed, and depositAllExcept keeps the
        // plugin's wood ids in the inventory.
        Log.info(strings[7]);

        // Deposit the inventory
        Bank.depositAllExcept(plugin.getWoodIdsForTree());
        return true;
    }

    /**
     * Base64-decodes s into UTF-8 text, then XORs each char with the key char at position i modulo
     * the key length. With a three-char key, the fifth char (i = 4) uses keyChars[1].
     */
    private static String decodeXor(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = 0;
        char[] chars;
        for (int length = (chars = s.toCharArray()).length, i = 0; i < length; ++i) {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return String.valueOf(sb);
    }

    /**
     * Both tables are static and shared by all instances, and the static block below fills them
     * once.
     */
    private static int[] constants;
    private static String[] strings;

    private static String decryptDes(String encrypted, String secret) {
        try {
            // The key is the digest of secret, cut or padded by Arrays.copyOf to constants[10],
            // which is 8 bytes, the DES key length. Any exception is printed and yields null.
            final SecretKeySpec keys = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keys);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDigestKey(String encrypted, String secret) {
        try {
            // Follows the same flow as decryptDes, but the full digest is the key, with no length
            // cut.
            final SecretKeySpec keys = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keys);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // initConstants must run first, since initStrings and both decrypt helpers index into
        // constants.
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[14];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 6332;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6333;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 10;
        constants[13] = 11;
    }

    private static void initStrings() {
        // constants[13] is 11, covering indexes 0 through 10, and each one is filled once below.
        strings = new String[constants[13]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decodeXor("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[6]] = decodeXor("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[9]] = decodeXor("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[11]] = decryptDigestKey("", "");
        strings[constants[12]] = decodeXor("", "");
    }
}
