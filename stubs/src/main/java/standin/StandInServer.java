// Stand-in (stubs/) for a Minecraft server: it loads a plug-in after stand-in login plug-ins and
// lets a person or a test play its players from the console.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.*;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {

	public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final PrintStream out;
	private long tick;
	private int lastTaskId;

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(out, new File(args[0]), args[1]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.command(line);
		}
		server.stop();
	}

	/** Enables the login plug-ins named (comma-separated, or none), then the plug-in in the file. */
	public StandInServer(PrintStream out, File pluginFile, String login) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		for (String name : login.split(",")) {
			if (!name.equals("none")) {
				enable(new JavaPlugin() {
				}, new PluginDescriptionFile(new ByteArrayInputStream(("name: " + name).getBytes(StandardCharsets.UTF_8))));
			}
		}
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		enable((JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance(), description);
	}

	private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(description, new File("plugins", description.getName()));
		plugins.put(description.getName(), plugin);
		plugin.setEnabled(true);
	}

	public void command(String line) {
		String[] args = line.trim().split("\\s+");
		try {
			switch (args[0]) {
				case "login":
					StandInPlayer player = players.computeIfAbsent(args[1], StandInPlayer::new);
					if (plugins.containsKey("AuthMe")) {
						callEvent(new fr.xephi.authme.events.LoginEvent(player));
					}
					if (plugins.containsKey("nLogin")) {
						callEvent(new nickultracraft.login.events.LoginEvent(player));
					}
					break;
				case "register":
					callEvent(new nickultracraft.login.events.RegisterEvent(players.computeIfAbsent(args[1], StandInPlayer::new)));
					break;
				case "inv":
					player(args[1]).print();
					break;
				case "click":
					player(args[1]).click(Integer.parseInt(args[2]));
					break;
				case "close":
					player(args[1]).closeInventory();
					break;
				case "wait":
					advance(20 * Long.parseLong(args[1]));
					break;
				default:
					out.println("Commands: login, register, inv, click, close, wait, stop");
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e);
		}
	}

	public void stop() {
		new ArrayDeque<>(plugins.values()).descendingIterator().forEachRemaining(this::disablePlugin);
	}

	private StandInPlayer player(String name) {
		return Objects.requireNonNull(players.get(name), name + " is not online");
	}

	/** Calls each handler that takes the event; a handler's failure is printed. */
	public void callEvent(Event event) {
		// Handlers run in registration order with no priority, and a handler's exception is
		// printed wrapped as InvocationTargetException; Bukkit sorts handlers by priority and logs
		// the cause.
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace(out);
				}
			}
		}
	}

	/**
	 * Scheduled tasks run only here, when a wait command moves time on; a real server runs them as
	 * its ticks pass, so a runTask task fires one tick later without any command.
	 */
	public void advance(long ticks) {
		long end = tick + ticks;
		for (Task task; (task = nextDue(end)) != null; ) {
			task.runnable.run();
		}
		tick = end;
	}

	private synchronized Task nextDue(long end) {
		Task task = tasks.stream().filter(t -> t.due <= end).min(Comparator.comparingLong(t -> t.due)).orElse(null);
		if (task != null) {
			tasks.remove(task);
			tick = Math.max(tick, task.due);
		}
		return task;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay).id;
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0);
	}

	private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay) {
		Task task = new Task(plugin, runnable, tick + delay);
		tasks.add(task);
		return task;
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found; Bukkit also registers non-public handlers declared in the
		// listener class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		handlers.removeIf(h -> h[0] == plugin);
		synchronized (this) {
			tasks.removeIf(t -> t.plugin == plugin);
		}
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is dropped; Bukkit's inventory reports it as its holder.
		return new Menu(size, title);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	private static String describe(ItemStack item) {
		return item == null ? "empty" : item.getType() + (item.hasItemMeta() ? " \"" + item.getItemMeta().getDisplayName() + "\"" : "");
	}

	private class Task implements BukkitTask {

		final int id = ++lastTaskId;
		final Plugin plugin;
		final Runnable runnable;
		final long due;

		Task(Plugin plugin, Runnable runnable, long due) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
		}
	}

	public static class Menu implements Inventory {

		public final ItemStack[] items;
		public final String title;

		Menu(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		@Override
		public ItemStack getItem(int index) {
			return items[index];
		}

		@Override
		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}
	}

	/** An online player; what it is sent is printed with its name. */
	public class StandInPlayer implements Player {

		private final String name;
		public InventoryView view;
		public ItemStack cursor;

		StandInPlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] chat: " + message);
		}

		/** Disconnects the player, then closes its menu; a player already gone stays gone. */
		@Override
		public void kickPlayer(String message) {
			// No event is fired; Bukkit fires PlayerKickEvent and then PlayerQuitEvent.
			if (players.remove(name, this)) {
				out.println("[" + name + "] kick: " + message);
				closeInventory();
			}
		}

		@Override
		public InventoryView openInventory(Inventory inventory) {
			closeInventory();
			StandInPlayer player = this;
			view = new InventoryView() {
				@Override
				public Inventory getTopInventory() {
					return inventory;
				}

				@Override
				public HumanEntity getPlayer() {
					return player;
				}
			};
			return view;
		}

		@Override
		public void closeInventory() {
			InventoryView closed = view;
			view = null;
			if (closed != null) {
				callEvent(new InventoryCloseEvent(closed));
			}
		}

		@Override
		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(ChatMessageType position, BaseComponent... components) {
					out.println("[" + name + "] " + position + ": " + TextComponent.toLegacyText(components));
				}
			};
		}

		/** A click that nothing cancelled swaps the slot's item with the cursor's. */
		void click(int slot) {
			// Every click is a plain pick-up or put-down; Bukkit also has shift, number-key and
			// drag clicks with their own moves.
			InventoryClickEvent event = new InventoryClickEvent(Objects.requireNonNull(view, name + " has no menu open"), slot);
			callEvent(event);
			if (!event.isCancelled()) {
				ItemStack item = event.getCurrentItem();
				event.getInventory().setItem(slot, cursor);
				cursor = item;
			}
		}

		void print() {
			Menu menu = (Menu) Objects.requireNonNull(view, name + " has no menu open").getTopInventory();
			out.println("[" + name + "] menu \"" + menu.title + "\"");
			for (int i = 0; i < menu.items.length; i++) {
				if (menu.items[i] != null) {
					out.println("  " + i + ": " + describe(menu.items[i]));
				}
			}
			out.println("  cursor: " + describe(cursor));
		}
	}
}
