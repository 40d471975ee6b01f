// Example: plays the game client's part. Creates the plug-in the way the client does, sets up a small world in the
// stand-in, posts game ticks and prints what each did, renders the info box to a PNG, then stops the plug-in.
// Arguments: settings of the plug-in as key=value, and the number of game ticks to post (default 8).
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.woodcutting.SquireWoodcutterConfig;
import gg.normetro.woodcutting.SquireWoodcutterPlugin;
import gg.normetro.woodcutting.overlay.WCGInfoBox;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javax.imageio.ImageIO;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public final class WoodcutterExample {
    private WoodcutterExample() {
    }

    /**
     * Loads the plug-in as the client does (its own injector, its settings, the EventBus, then startUp)
     * in a new world of its tree type, whose inventory is full of its logs.
     */
    public static Injector start(String... settings) {
        // A plain injector here; RuneLite builds the plugin's injector as a child of the client's.
        SquireWoodcutterPlugin plugin = new SquireWoodcutterPlugin();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(SquireWoodcutterPlugin.class).toInstance(plugin);
            binder.install(plugin);
        });
        String group = SquireWoodcutterConfig.class.getAnnotation(ConfigGroup.class).value();
        for (String setting : settings) {
            String[] keyValue = setting.split("=", 2);
            injector.getInstance(ConfigManager.class).setConfiguration(group, keyValue[0], keyValue[1]);
        }
        world(injector.getInstance(SquireWoodcutterConfig.class));
        // Registered before startUp here; RuneLite starts the plugin first and registers it after.
        injector.getInstance(EventBus.class).register(plugin);
        plugin.startUp();
        return injector;
    }

    /** A new world: the player west of the tree area, three trees in it, the bank at the Fossil Island camp. */
    private static void world(SquireWoodcutterConfig config) {
        Client client = new Client();
        client.setLocalPlayer(new Player(new WorldPoint(3680, 3835, 0)));
        String tree = config.tree().getName();
        for (int x : new int[] {3704, 3710, 3716}) {
            client.getObjects().add(new TileObject(9036, tree + " tree", new WorldPoint(x, 3838, 0), "Chop down"));
        }
        for (int i = 0; i < Inventory.SIZE; i++) {
            client.getInventory().add(new Item(config.tree().getItemId(), tree + " logs"));
        }
        client.getBank().add(new Item(6332, "Mahogany logs"));
        Static.setClient(client);
    }

    public static void main(String[] args) throws IOException {
        String[] settings = Arrays.stream(args).filter(arg -> arg.contains("=")).toArray(String[]::new);
        int ticks = Arrays.stream(args).filter(arg -> !arg.contains("=")).mapToInt(Integer::parseInt).findFirst().orElse(8);
        Injector injector = start(settings);
        Client client = Static.getClient();
        SquireWoodcutterPlugin plugin = injector.getInstance(SquireWoodcutterPlugin.class);
        EventBus eventBus = injector.getInstance(EventBus.class);
        for (int tick = 1; tick <= ticks; tick++) {
            eventBus.post(new GameTick());
            System.out.printf("tick %d: task %s, player at %s, inventory %d, bank %d, seen %s%n", tick,
                    plugin.getManager().getCurrentTask(), client.getLocalPlayer().getWorldLocation(),
                    client.getInventory().size(), client.getBank().size(), client.getSeen());
            client.getSeen().clear();
        }
        eventBus.post(new ExperienceGained(Skill.WOODCUTTING));
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "You get some logs."));

        BufferedImage image = new BufferedImage(300, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(40, 40, 40));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        injector.getInstance(WCGInfoBox.class).render(graphics);
        graphics.dispose();
        File file = new File("target/info-box.png");
        ImageIO.write(image, "png", file);
        System.out.println("info box: " + file.getAbsolutePath());
        plugin.shutDown();
    }
}
