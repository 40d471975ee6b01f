/*
 * Draws a bottom-left stats panel for the woodcutting plugin with a title, elapsed run time, the
 * task manager's current task, the plugin's static chop and nest counters, and an hourly chop
 * rate. Row labels come from a static string table that is filled once at class load by three
 * decoding helpers. Every index and size in the class is read from a second static int table, so
 * that table must be filled before anything else runs. Each render call adds the rows and leaves
 * drawing to the superclass.
 */
package gg.normetro.woodcutting.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.woodcutting.SquireWoodcutterConfig;
import gg.normetro.woodcutting.SquireWoodcutterPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class WCGInfoBox extends OverlayPanel {
    private final SquireWoodcutterPlugin plugin;
    private final SquireWoodcutterConfig config;
    private final TaskManager taskManager;
    /**
     * Eight label slots. Slot 0 is the title, and slots 1 to 7 feed the rows in render; a slot
     * holds null if its decoding failed.
     */
    private static String[] decodedStrings;
    private static int[] intConstants;

    static {
        // The int table must come first, because building the string table and running xorDecode
        // both index into it.
        initIntConstants();
        initStringConstants();
    }
    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = 10;
        intConstants[1] = 0;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 258;
        intConstants[10] = 20;
        intConstants[11] = 8;
    }

    private static void initStringConstants() {
        // Sized by intConstants[11], which is 8, giving slots 0 through 7.
        WCGInfoBox.decodedStrings = new String[intConstants[11]];
        WCGInfoBox.decodedStrings[intConstants[1]] = decryptDes("", "");
        WCGInfoBox.decodedStrings[intConstants[2]] = decryptDes("", "");
        WCGInfoBox.decodedStrings[intConstants[3]] = xorDecode("", "");
        WCGInfoBox.decodedStrings[intConstants[4]] = xorDecode("", "");
        WCGInfoBox.decodedStrings[intConstants[5]] = xorDecode("", "");
        WCGInfoBox.decodedStrings[intConstants[6]] = xorDecode("", "");
        WCGInfoBox.decodedStrings[intConstants[7]] = decryptDigestKey("", "");
        WCGInfoBox.decodedStrings[intConstants[8]] = decryptDes("", "");
    }

    /**
     * Guice calls this private constructor. The task manager is read from the plugin once here, so
     * the plugin must already expose it.
     */
    @Inject
    private WCGInfoBox(SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config) {
        this.plugin = plugin;
        this.config = config;
        this.taskManager = plugin.getManager();

        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null draws nothing while painting is switched off in the plugin.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        // Pads the panel by 10 pixels on every side.
        panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0],
                intConstants[0]));

        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE)
                .text(decodedStrings[intConstants[1]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[intConstants[2]]).right(Time.format(duration)).build());
        // Both sides of this row are fixed labels: slot 2 on the left and slot 3 on the right.
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[intConstants[3]]).right(decodedStrings[intConstants[4]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[intConstants[5]]).right(this.taskManager.getCurrentTask()).build());
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[intConstants[6]]).right(SquireWoodcutterPlugin.chopMessages+"").build());
        // The chop count is turned into a per-hour figure by hourlyRate.
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[intConstants[7]]).right(hourlyRate(SquireWoodcutterPlugin.chopMessages) + "").build());
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[intConstants[8]]).right(SquireWoodcutterPlugin.nestMessages+"").build());

        int width = intConstants[9];
        // Sets the width to 258 + 20 = 278 and passes 0 for the height.
        panelComponent.setPreferredSize(new Dimension(width + intConstants[10], intConstants[1]));

        return super.render(graphics);
    }

    /**
     * Plain comparison used as the loop test in xorDecode.
     */
    private static boolean isLessThan(int x, int y) {
        return x < y;
    }

    /**
     * Scales the given amount to a per-hour rate based on the time since the plugin started.
     */
    public long hourlyRate(int progress) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        // A zero elapsed time returns 0 instead of dividing by zero.
        if (!duration.isZero()) {
            // Divides progress times one hour in milliseconds by the elapsed milliseconds. For
            // example, 30 chops after 1,800,000 ms gives 30 × 3,600,000 / 1,800,000 = 60. The
            // result is cut to int before it widens to long.
            return (int)(progress * (double)Duration.ofHours(1).toMillis() / duration.toMillis());
        }
        return 0;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and index both start at 0 and advance together, so the key repeats from its
        // start every key-length characters.
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[1];
        while (isLessThan(index, length)) {
            char c = chars[index];
            // The modulo wraps keyIndex back into the key's range.
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    // DES-decrypts Base64 input with a key taken from the first bytes of the digest of the key string.
    private static String decryptDes(String encoded, String key) {
        try {
            // Keeps only the first 8 digest bytes, which is the length a DES key spec takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The value 2 is Cipher's decrypt mode.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On any failure the stack trace is printed and null is returned, so the matching
            // label slot stays null.
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 input with the full digest of the key string as the key.
    private static String decryptDigestKey(String encoded, String key) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key bytes, without trimming.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
