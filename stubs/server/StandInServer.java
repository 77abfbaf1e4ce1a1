// Stand-in for the Minecraft server: loads the plugin named in plugin.yml and
// gives it one player, driven by lines on standard input (see README).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	public final JavaPlugin plugin;
	public final Player player;
	private final PluginDescriptionFile description;
	private final Consumer<String> out;

	public StandInServer(File workDir, Consumer<String> out) throws Exception {
		this.out = out;
		description = new PluginDescriptionFile(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(description, new File(workDir, "plugins/" + description.getName()));
		player = new Player(message -> out.accept(message.replaceAll("\u00a7.", "")));
		plugin.onEnable();
	}

	public void handle(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			command(words);
		} else if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[0].equals("perm")) {
			player.addPermission(words[1]);
		} else if (words[0].equals("hold")) {
			player.getInventory().setItemInHand(stack(words));
		} else if (words[0].equals("give")) {
			player.getInventory().addItem(stack(words));
		} else if (words[0].equals("inv")) {
			out.accept("hand: " + player.getItemInHand() + ", inventory: " + player.getInventory());
		} else {
			out.accept("Unknown input: " + line);
		}
	}

	private static ItemStack stack(String[] words) {
		return new ItemStack(Material.getMaterial(Integer.parseInt(words[1])), Integer.parseInt(words[2]));
	}

	private void command(String[] words) {
		String label = words[0].substring(1);
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			Object aliases = entry.getValue().get("aliases");
			// Command names match ignoring case but aliases only exactly; Bukkit lowercases both.
			if (entry.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label)) {
				if (!plugin.onCommand(player, new Command(entry.getKey()), label, Arrays.copyOfRange(words, 1, words.length))) {
					player.sendMessage(String.valueOf(entry.getValue().get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		player.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException ex) {
				System.out.println(ex);
			}
		}
		server.plugin.onDisable();
	}
}
