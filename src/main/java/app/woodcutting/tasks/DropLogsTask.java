package app.woodcutting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.woodcutting.SquireWoodcutterConfig;
import gg.normetro.woodcutting.SquireWoodcutterPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping logs", priority = 5, blocking = true)
public class DropLogsTask extends Task
{
	private final SquireWoodcutterPlugin plugin;
	private final SquireWoodcutterConfig config;

	private static int[] intConstants;
	private static String[] stringConstants;

	// The integer table is built first; the string table is decoded from it.
	static
	{
		intConstants = new int[4];
		intConstants[0] = (45 + 118 - 91 + 94 ^ 54 + 144 - 191 + 150) & (0xd6 ^ 0xc3 ^ (0x68 ^ 0x46) ^ -" ".length());
		intConstants[1] = 1;
		intConstants[2] = 0x41 ^ 0x47 ^ (0x2c ^ 0x22);
		intConstants[3] = "  ".length();
		initStringConstants();
	}

	@Inject
	public DropLogsTask(SquireWoodcutterPlugin plugin, SquireWoodcutterConfig config)
	{
		this.plugin = plugin;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!config.bank() && !config.fastTickChop() && !config.cutLogs())
		{
			TileObject tree = TileObjects.getNearest(treeObject -> treeObject.getName().contains(config.tree().getName()));
			Predicate<Item> logs = logItem -> {
				boolean matches;
				if (!logItem.getName().toLowerCase().contains(config.tree().getName().toLowerCase()) && !logItem.getName().equals(stringConstants[intConstants[0]]))
				{


					matches = intConstants[0] != 0;
				}
				else
				{
					matches = intConstants[1] != 0;
				}
				return matches;
			};
			if (!Inventory.isFull() && !isNull(tree))
			{
				return intConstants[0] != 0;
			}
			if (isNull(Inventory.getFirst(logs)))
			{
				return intConstants[0] != 0;
			}
			Inventory.dropAll(logs);
			return intConstants[1] != 0;
		}
		return intConstants[0] != 0;
	}

	private static boolean isNull(Object value)
	{
		return value == null;
	}

	// Decodes Base64 text with DES, keyed by the first bytes of an MD5 digest of the key text.
	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]),
					"DES");
			Cipher instance = Cipher.getInstance("DES");
			instance.init(intConstants[3], keySpec);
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
		stringConstants = new String[intConstants[1]];
		stringConstants[intConstants[0]] = decryptDes("2I9bkpV21QE=", "REjfU");
	}
}
