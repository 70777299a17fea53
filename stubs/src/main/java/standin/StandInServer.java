// Stand-in for a Minecraft server that hosts Bukkit plug-ins: it loads one plug-in, enables it, and
// hands each line of input to a conversation or to a declared command, as one player, Steve, or as
// the console. The current folder is the server folder.
// Run: java -jar bukkit-standin.jar <plug-in jar>; at the end of standard input the plug-in is disabled.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public final JavaPlugin plugin;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PrintStream out;
	private final Sender console = new Sender("CONSOLE");
	private final Steve steve = new Steve();

	// Reads plugin.yml through the loader, registers its commands and enables its main class.
	@SuppressWarnings("unchecked")
	public StandInServer(ClassLoader loader, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		declared.forEach((name, entry) -> commands.put(name, new PluginCommand(name, entry.get("usage"))));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) description.get("name"), commands);
		plugin.onEnable();
	}

	// Steve's answer while he converses, else his command when it starts with "/", else the
	// console's answer or command.
	public void handle(String line) {
		if (steve.conversation != null) {
			steve.conversation.acceptInput(line);
		}
		else if (line.startsWith("/")) {
			dispatch(steve, line.substring(1));
		}
		else if (console.conversation != null) {
			console.conversation.acceptInput(line);
		}
		else {
			dispatch(console, line);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0].toLowerCase(Locale.ENGLISH);
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
		catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	private class Sender implements CommandSender, Conversable {

		private final String name;
		Conversation conversation;

		Sender(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		public void sendRawMessage(String message) {
			sendMessage(message);
		}

		public void beginConversation(Conversation conversation) {
			this.conversation = conversation;
		}

		public void abandonConversation(Conversation conversation) {
			this.conversation = null;
		}
	}

	private class Steve extends Sender implements Player {

		private Location location = new Location(new World("world"), 0.5, 64, 0.5);

		Steve() {
			super("Steve");
		}

		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return location.getWorld();
		}

		public boolean teleport(Location location) {
			this.location = location;
			out.println("* Steve now stands at " + describe(location));
			return true;
		}

		public void setCompassTarget(Location location) {
			out.println("* Steve's compass points to " + describe(location));
		}

		private String describe(Location location) {
			return location.getX() + ", " + location.getY() + ", " + location.getZ() + " in " + location.getWorld().getName();
		}
	}

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		StandInServer server = new StandInServer(loader, System.out);
		System.out.println("[Server] " + args[0] + " enabled; type commands, end with end of input.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
		server.plugin.onDisable();
	}
}
