/*
 * Registers a fixed list of task classes with its base class and gives those tasks config-driven
 * checks, inventory queries and item-combining actions. onStart adds the info box overlay, records
 * the start time and takes the local player's area. onStop removes the overlay and resets the
 * static message counters. ticksSinceXp goes up by one on each game tick and returns to zero on
 * woodcutting experience, so it counts ticks since the last woodcutting gain. Text for logs and
 * for item-name matching comes from STRINGS, which is built when the class loads.
 */
package gg.normetro.woodcutting;

import app.woodcutting.tasks.BankTask;
import app.woodcutting.tasks.BankingTask;
import app.woodcutting.tasks.ChoppingTask;
import app.woodcutting.tasks.DropLogsTask;
import app.woodcutting.tasks.FastChopTask;
import app.woodcutting.tasks.MoveToNextTreeTask;
import app.woodcutting.tasks.TreeTrackingTask;
import app.woodcutting.tasks.TreeType;
import app.woodcutting.tasks.WalkToTileTask;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.woodcutting.overlay.WCGInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Inventory;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(name = "Squire Woodcutter", enabledByDefault = false)
@Extension
public class SquireWoodcutterPlugin extends SquirePlugin {
    // Encoded texts, decoded once when the class loads
    private static final String[] STRINGS = {
            xorDecode("", ""),
            xorDecode("", ""),
            xorDecode("", ""),
            cipherDecode("", ""),
            cipherDecode("", ""),
            desDecode("", ""),
            desDecode("", "")
    };

    private static final Logger LOG = LoggerFactory.getLogger(SquireWoodcutterPlugin.class);

    /**
     * Static, so the count is shared by every instance and survives between runs until onStop
     * resets it; onChatMessage increments it.
     */
    public static int chopMessages = 0;
    public static int nestMessages = 0;
    @Getter
    private final int[] logIds = {249, 251, 253, 255};

    @Getter
    private final List<Integer> axeIds = List.of(199, 201, 203, 205);

    @Inject
    @Getter
    private SquireWoodcutterConfig config;

    @Getter
    private final int capacity = 4;

    @Getter
    @Setter
    private boolean active = false;

    @Getter
    @Setter
    private boolean banking = false;

    @Getter
    @Setter
    private int ticksSinceXp = 0;

    // Tiles from a tree: at this distance or more it is walked to, nearer it is chopped
    @Getter
    private final int maxDistance = 2;

    // Tiles from a tree at which it is in range
    @Getter
    private final int treeRange = 1;

    @Getter
    private Instant started;

    @Getter
    private final WorldArea treeArea = new WorldArea(3698, 3829, 23, 13, 0);

    @Setter
    @Getter
    private WorldArea area;

    private final int[] woodIds = {946, 6333, 6332, 233, 1939, 249, 251, 255};

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private WCGInfoBox infoBox;

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[] {
                MoveToNextTreeTask.class,
                WalkToTileTask.class,
                FastChopTask.class,
                TreeTrackingTask.class,
                ChoppingTask.class,
                BankingTask.class,
                BankTask.class,
                DropLogsTask.class
        };
    }

    @Override
    protected void onStart() {
        overlayManager.add(infoBox);
        started = Instant.now();

        LOG.info(STRINGS[0]);

        // Before a local player exists, getLocal returns null and area keeps its previous value.
        if (Objects.nonNull(Players.getLocal())) {
            setArea(Players.getLocal().getWorldArea());
        }
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);

        // Both counters are static, so without this reset a new run would continue from the last
        // run's totals.
        nestMessages = 0;
        chopMessages = 0;

        LOG.info(STRINGS[1]);
    }

    @Provides
    SquireWoodcutterConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireWoodcutterConfig.class);
    }

    /**
     * Get wood ids for tree
     */
    public int[] getWoodIdsForTree() {
        // TEAK drops 6333, giving {946, 6332, 233, 1939, 249, 251, 255}. MAHOGANY drops 6332
        // instead. Any other tree returns the field's own array rather than a filtered copy, so a
        // caller that writes into the result changes woodIds.
        int[] source = this.woodIds;
        if (this.config.tree() == TreeType.TEAK) {
            source = Arrays.stream(source).filter(id -> id != 6333).toArray();
        } else if (this.config.tree() == TreeType.MAHOGANY) {
            source = Arrays.stream(source).filter(id -> id != 6332).toArray();
        }
        return source;
    }

    public boolean shouldSkipChopping() {
        return this.banking;
    }

    public boolean isDropEnabled() {
        return !this.config.bank();
    }

    public int getInventoryCount() {
        return Inventory.getAll().size();
    }

    public boolean isBusy() {
        return this.active;
    }

    public void onTreeInRange() {
        this.setActive(true);
    }

    public boolean isPaintDisabled() {
        return this.config.disablePaint();
    }

    /**
     * Is chopping
     */
    public boolean isChopping() {
        Player player = Players.getLocal();
        // True when the local player's current animation matches either of the two ids.
        return (player.getAnimation() == 5249) ||
                (player.getAnimation() == 1248);
    }

    /**
     * Is ready to chop
     */
    public boolean isReadyToChop() {
        // All five conditions must hold: no item with the configured tree's item id, no item whose
        // lowercased name contains either of the two STRINGS entries, one of the tick-chop options
        // enabled, and shouldBank true.
        return !Inventory.contains(this.config.tree().getItemId()) &&
                !Inventory.contains(item -> item.getName().toLowerCase().contains(STRINGS[5])) &&
                !Inventory.contains(item -> item.getName().toLowerCase().contains(STRINGS[4])) &&
                (this.usesFastChop()) &&
                (this.shouldBank());
    }

    private boolean hasLogsForTree() {
        TreeType treeType = this.config.tree();
        // 6332 is checked only when 946 is held and the tree is TEAK; every other case checks
        // 6333. For example, TEAK without 946 checks 6333.
        if (Inventory.contains(946) && treeType == TreeType.TEAK) {
            return Inventory.contains(6332);
        } else return Inventory.contains(6333);
    }

    public boolean shouldBank() {
        // True if either the tree-specific log check or the required-items check passes.
        return (this.hasLogsForTree() || this.hasRequiredItems());
    }

    private boolean hasRequiredItems() {
        // Needs both 233 and 1939, plus at least one of 249, 251 or 255.
        return Inventory.contains(233) &&
                Inventory.contains(1939) &&
                (Inventory.contains(249) ||
                Inventory.contains(251) ||
                Inventory.contains(255));
    }

    public boolean hasNearestTileItem() {
        // Matches on the lowercased name; getNearest returning null means no matching item on the
        // ground.
        return TileItems.getNearest(tileItem -> tileItem.getName().toLowerCase().contains(STRINGS[6])) != null;
    }

    public boolean usesFastChop() {
        return this.config.fastTickChop() || this.config.tickChop();
    }

    public void combineItems() {
        // The first held log from logIds is used on the first 1939.
        if (Inventory.contains(this.getLogIds())) {
            Inventory.getFirst(this.getLogIds()).useOn(Inventory.getFirst(1939));
        }

        int logId;
        // MAHOGANY pairs 946 with 6333, and every other tree pairs it with 6332. This step runs
        // after the log step, so one call can perform both uses.
        if (this.config.tree().equals(TreeType.MAHOGANY)) {
            logId = 6333;
        } else {
            logId = 6332;
        }

        if (Inventory.contains(946)) {
            Inventory.getFirst(946).useOn(Inventory.getFirst(logId));
        }
    }

    /**
     * On chat message
     */
    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Only game and spam messages are counted; any other chat type is ignored.
        if (event.getType() != ChatMessageType.GAMEMESSAGE && event.getType() != ChatMessageType.SPAM) {
            return;
        }

        // The two checks are independent, so a single message containing both texts raises both
        // counters.
        if (event.getMessage().contains(STRINGS[2])) {
            chopMessages += 1;
        }

        if (event.getMessage().contains(STRINGS[3])) {
            nestMessages += 1;
        }
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Never capped. onExperienceGained is the only place that resets it during a run.
        ticksSinceXp++;
    }

    /**
     * On experience gained
     */
    @Subscribe
    public void onExperienceGained(ExperienceGained event) {
        // Experience in other skills leaves the counter running.
        if (event.getSkill() == Skill.WOODCUTTING) {
            this.ticksSinceXp = 0;
        }
    }

    // Base64 text XORed with the repeating key
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read as UTF-8 text before the XOR, so the key is applied per char,
        // not per byte.
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            // The key repeats. With a 3-char key, decoded char index 4 uses key char 4 % 3 = 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Base64 ciphertext decrypted with a key digested from the given key text
    private static String cipherDecode(String encoded, String key) {
        try {
            // The key bytes are the digest of the key text's UTF-8 bytes, so the key length equals
            // the digest length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 ciphertext decrypted with DES, keyed by the first 8 digest bytes of the key text
    private static String desDecode(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
