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
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(register = true, name = "Chopping", priority = 25)
public class ChoppingTask extends Task
{
	private static final Logger log = LoggerFactory.getLogger(ChoppingTask.class);

	private final SquireWoodcutterPlugin plugin;
	private final SquireWoodcutterConfig config;

	private static int[] intConstants;
	private static String[] stringConstants;

	// The integer table is built first; the string table is decoded from it.
	static
	{
		intConstants = new int[19];
		intConstants[0] = 0x28 ^ 0x43 ^ (0x42 ^ 0x2d);
		intConstants[1] = (0x7d ^ 0x4d ^ (0x85 ^ 0x8b)) & (0x5f ^ 0x58 ^ (0xa9 ^ 0x90) ^ -" ".length());
		intConstants[2] = 27 + 118 - 104 + 114 + (134 + 3 - 82 + 89) - (0x7a ^ 0xf) + (0xe3 ^ 0xa0);
		intConstants[3] = " ".length();
		intConstants[4] = (0xc5 ^ 0xa3) + (0x64 ^ 0x69) - (0x55 ^ 0x45) + (96 + 142 - 171 + 85);
		intConstants[5] = "  ".length();
		intConstants[6] = 230 + 158 - 302 + 167;
		intConstants[7] = "   ".length();
		intConstants[8] = 1 + 171 - 28 + 41 + (166 + 75 - 139 + 108) - (75 + 32 - -39 + 35) + (0x42 ^ 0x6b);
		intConstants[9] = 65 + 50 - 23 + 54 + (0x6b ^ 0x79) - (0x1c ^ 0x7f) + (37 + 28 - 50 + 119);
		intConstants[10] = 22 + 24 - 18 + 173;
		intConstants[11] = 26 + 91 - -35 + 51;
		intConstants[12] = (0x4b ^ 0x6f) + (0x38 ^ 0x71) - (0x5f ^ 0x79) + (89 + 50 - 15 + 10);
		intConstants[13] = 0xbf ^ 0xb6;
		intConstants[14] = 0xbb ^ 0xbe;
		intConstants[15] = 2 + 140 - 0 + 24 ^ 91 + 148 - 174 + 104;
		intConstants[16] = 0x97 ^ 0x91;
		intConstants[17] = 49 + 73 - -10 + 2 ^ 26 + 15 - -79 + 9;
		intConstants[18] = 0x34 ^ 0x3c;
		initStringConstants();
	}

	@Inject
	public ChoppingTask(SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config)
	{
		this.plugin = plugin;
		this.config = config;
	}

	private final int[] toolIds = {
			intConstants[2],
			intConstants[4],
			intConstants[6],
			intConstants[8]

	};

	private final int[] ingredientIds = {

			intConstants[9],
			intConstants[10],
			intConstants[11],
			intConstants[12]


	};


	@Override
	public boolean run()
	{
		if (config.fastTickChop())

		{
			return false;
		}

		if (!Bank.isOpen() && !Inventory.isFull())
		{
			if (plugin.shouldSkipChopping())

			{
				return false;
			}

			if (isSame(config.tree(), TreeType.REDWOOD) && isZero(Static.getClient().getPlane()))

			{
				TileObject nearest = TileObjects.getNearest(object -> {
					String[] actions = new String[intConstants[3]];
					actions[intConstants[1]] = stringConstants[intConstants[16]];
					return object.hasAction(actions);
				});
				if (isNull(nearest))
				{
					return false;
				}
				nearest.interact(stringConstants[intConstants[1]]);

				return true;
			}
			if (!config.tickChop() && Players.getLocal().isAnimating())
			{
				return false;
			}
			final Predicate<String> chop = action -> {
				boolean matches;
				if (isNonNull(action) && (action.startsWith(stringConstants[intConstants[0]])
						|| action.equals(stringConstants[intConstants[14]])))
				{
					matches = intConstants[3] != 0;
				}
				else
				{
					matches = intConstants[1] != 0;
				}
				return matches;
			};
			TileObject tree = TileObjects.getNearest(treeObject -> {
				boolean matches;
				if (treeObject.getName().startsWith(config.tree().getName()) && isAtMost(treeObject.distanceTo(Players.getLocal()), intConstants[15])
						&& treeObject.hasAction(chop))
				{
					matches = intConstants[3] != 0;
				}
				else
				{
					matches = intConstants[1] != 0;
				}
				return matches;
			});

			if (isNonNull(tree) && isLessThan(Players.getLocal().distanceTo(plugin.getTreeArea().getCenter()), intConstants[13])
					&& Reachable.isInteractable(tree))
			{
				if (config.tickChop())
				{
					if (!Inventory.contains(toolIds) && Inventory.contains(ingredientIds))
					{
						Log.info(stringConstants[intConstants[3]]);
						Inventory.getFirst(ingredientIds).interact(stringConstants[intConstants[5]]);


						return true;
					}
					if (!plugin.isReadyToChop())

					{

						System.out.println(stringConstants[intConstants[7]]);


						return false;
					}
					plugin.combineItems();
					tree.interact(chop);
					sleep(intConstants[7]);
					return true;
				}
				if (Movement.shouldWalk())

				{
					tree.interact(chop);
					sleep(intConstants[14]);
					return true;
				}
				return false;
			}

			Movement.walkTo(plugin.getTreeArea());
			return true;
		}
		return false;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isSame(Object first, Object second)
	{
		return first == second;
	}

	private static boolean isNull(Object value)
	{
		return value == null;
	}

	private static boolean isAtMost(int value, int limit)
	{
		return value <= limit;
	}

	private static boolean isLessThan(int value, int limit)
	{
		return value < limit;
	}

	private static boolean isNonNull(Object value)
	{
		return value != null;
	}

	// Decodes Base64 text with Blowfish, keyed by a digest of the key text.
	private static String decryptBlowfish(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(intConstants[5], keySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	// Decodes Base64 text with DES, keyed by the first bytes of a digest of the key text.
	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[18]),
					"DES");
			Cipher instance = Cipher.getInstance("DES");
			instance.init(intConstants[5], keySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[17]];
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[3]] = decryptDes("", "");
		stringConstants[intConstants[5]] = decryptBlowfish("", "");
		stringConstants[intConstants[7]] = decryptDes("",
				"");
		stringConstants[intConstants[0]] = decryptBlowfish("", "");
		stringConstants[intConstants[14]] = decryptDes("", "");
		stringConstants[intConstants[16]] = decryptBlowfish("", "");
	}
}
