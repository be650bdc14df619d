// A plain stand-in for a Bukkit server and its console, which has every permission.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager, CommandSender {
	private final PrintStream out;
	private final Map<String, Map<String, List<String>>> commands;
	private final Map<String, StubPlayer> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final JavaPlugin plugin;

	public StubServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(new File("."), System.out);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.run(in.nextLine());
	}

	public void run(String line) throws Exception {
		String[] w = line.split(" ");
		StubPlayer player = players.computeIfAbsent(w[0], StubPlayer::new);
		if (w[1].startsWith("/")) {
			String label = w[1].substring(1), name = null;
			for (String c : commands.keySet()) if (c.equals(label) || commands.get(c).get("aliases").contains(label)) name = c;
			if (name == null) out.println("Unknown command.");
			else plugin.onCommand(w[0].equals("console") ? this : player, new Command(name) {}, label, Arrays.copyOfRange(w, 2, w.length));
		} else if (w[1].equals("grant")) {
			player.permissions.add(w[2]);
		} else if (w[1].equals("hold")) {
			player.hand = Material.valueOf(w[2]);
		} else if (w[1].equals("hit")) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player);
			// Every @EventHandler whose parameter accepts the event is called in getMethods order;
			// Bukkit's priorities and ignoreCancelled play no part here.
			for (Listener listener : listeners) for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
			out.println(w[0] + (event.isCancelled() ? " could not hurt " : " hurt ") + w[2]);
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	class StubPlayer implements Player {
		final String name;
		final Set<String> permissions = new HashSet<>();
		Material hand = Material.AIR;

		StubPlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/**
		 * Only explicitly granted nodes count; declared permission defaults and operator status
		 * are never applied, unlike Bukkit.
		 */
		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public ItemStack getItemInHand() {
			return new ItemStack(hand);
		}
	}
}
