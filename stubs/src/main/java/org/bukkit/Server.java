// Stand-in for the Bukkit/Spigot API (stubs/): the one server, holding every piece of state.
package org.bukkit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Bukkit's Server is an interface that the server software implements; this stub is one concrete
 * class that also carries host-only methods such as join, quit, grant and tick.
 */
public class Server {

    public static final String UNKNOWN_COMMAND = "Unknown command. Type \"/help\" for help.";
    public static final String INTERNAL_ERROR = "§cAn internal error occurred while attempting to perform this command";
    private static final String VERSION = "standin-1.0";
    private static final String BUKKIT_VERSION = "1.8.8-R0.1-SNAPSHOT";

    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final List<Player> online = new ArrayList<Player>();
    private final Set<String> knownNames = new HashSet<String>();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, Set<String>> grants = new HashMap<String, Set<String>>();
    private final List<String> consoleLog = new ArrayList<String>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final HelpMap helpMap = new HelpMap();
    private final Map<String, Command> commands = new TreeMap<String, Command>(String.CASE_INSENSITIVE_ORDER);
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final Logger logger;

    public Server() {
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log((record.getLevel() == Level.INFO ? "" : "[" + record.getLevel() + "] ") + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        registerBuiltInCommands();
    }

    public String getName() {
        return "Stand-in";
    }

    public String getVersion() {
        return VERSION + " (MC: 1.8.8)";
    }

    public String getBukkitVersion() {
        return BUKKIT_VERSION;
    }

    public Logger getLogger() {
        return logger;
    }

    // ---- console ----

    /** Appends a line to the console log and prints it. */
    public void log(String line) {
        consoleLog.add(line);
        System.out.println(line);
    }

    /** Every console line so far. */
    public List<String> getConsoleLog() {
        return new ArrayList<String>(consoleLog);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // ---- worlds ----

    public World getWorld(String name) {
        // A null name gives null here; a real server rejects a null name with
        // IllegalArgumentException.
        return name == null ? null : worlds.get(name.toLowerCase());
    }

    public World getWorld(UUID uid) {
        for (World world : worlds.values()) {
            if (world.getUID().equals(uid)) {
                return world;
            }
        }
        return null;
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worlds.values());
    }

    /** Host-side: the world with that name, created (empty, spawn 0.5/64/0.5) if missing. */
    public World createWorld(String name) {
        World world = getWorld(name);
        if (world == null) {
            world = new World(this, name);
            worlds.put(name.toLowerCase(), world);
        }
        return world;
    }

    // ---- players ----

    /** A snapshot of the online players, in join order. */
    public Collection<? extends Player> getOnlinePlayers() {
        // Bukkit returns a read-only live view of the online players, which changes as players
        // join or quit; this copy stays fixed once returned.
        return Collections.unmodifiableList(new ArrayList<Player>(online));
    }

    /** Online player with exactly that name, ignoring case. */
    public Player getPlayerExact(String name) {
        if (name == null) {
            return null;
        }
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * The exact name first; otherwise, among online names starting with it (ignoring case), the one
     * closest in length, the earliest joined on a tie.
     */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null || name == null) {
            return exact;
        }
        String prefix = name.toLowerCase();
        Player best = null;
        for (Player player : online) {
            if (player.getName().toLowerCase().startsWith(prefix)
                    && (best == null || player.getName().length() < best.getName().length())) {
                best = player;
            }
        }
        return best;
    }

    public Player getPlayer(UUID id) {
        for (Player player : online) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** Host-side: a player logs in at the spawn of "world" (or the first world); fires PlayerJoinEvent. */
    public Player join(String name) {
        if (name == null || !name.matches("[A-Za-z0-9_]{1,16}")) {
            throw new IllegalArgumentException("Invalid player name: " + name);
        }
        World world = getWorld("world");
        if (world == null) {
            if (worlds.isEmpty()) {
                throw new IllegalStateException("The server has no world");
            }
            world = worlds.values().iterator().next();
        }
        Player previous = getPlayerExact(name);
        if (previous != null) {
            quit(previous);
        }
        boolean playedBefore = !knownNames.add(name.toLowerCase());
        Player player = new Player(this, name, world.getSpawnLocation(), playedBefore);
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        String message = event.getJoinMessage();
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
        return player;
    }

    /** Host-side: fires PlayerQuitEvent, closes the window, takes the player offline, broadcasts the message. */
    public void quit(Player player) {
        if (!online.contains(player)) {
            throw new IllegalArgumentException(player.getName() + " is not online");
        }
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        player.closeInventory();
        online.remove(player);
        player.setOnline(false);
        String message = event.getQuitMessage();
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    /** Sends the message to every online player and the console; returns how many received it. */
    public int broadcastMessage(String message) {
        int count = 0;
        // Every online player gets the message here, whatever their permissions; Bukkit sends it
        // only to senders holding bukkit.broadcast.user, which players have by default, and counts
        // those.
        for (Player player : new ArrayList<Player>(online)) {
            player.sendMessage(message);
            count++;
        }
        console.sendMessage(message);
        return count + 1;
    }

    // ---- permissions ----

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public void setOp(String name, boolean op) {
        if (op) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    /** Host-side: grants a node to a player name (kept across rejoins). */
    public void grant(String name, String node) {
        Set<String> nodes = grants.get(name.toLowerCase());
        if (nodes == null) {
            nodes = new HashSet<String>();
            grants.put(name.toLowerCase(), nodes);
        }
        nodes.add(node.toLowerCase());
    }

    /** Granted nodes; otherwise op. */
    public boolean hasPermission(Player player, String node) {
        Set<String> nodes = grants.get(player.getName().toLowerCase());
        // Only granted nodes and op status count here; a real server also applies each
        // permission's declared default, so a node a plug-in registers as true for everyone, or as
        // not-op, is not honoured by this stub.
        return nodes != null && nodes.contains(node.toLowerCase()) || isOp(player.getName());
    }

    // ---- chat and commands ----

    /**
     * A player says a line. "/..." fires PlayerCommandPreprocessEvent and, unless cancelled, runs the command;
     * anything else fires AsyncPlayerChatEvent to all online players and, unless cancelled, sends
     * String.format(format, displayName, message) to every recipient and the console.
     */
    public void chat(Player player, String line) {
        if (line.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            String command = event.getMessage();
            log(player.getName() + " issued server command: " + command);
            try {
                dispatchCommand(player, command.startsWith("/") ? command.substring(1) : command);
            } catch (CommandException e) {
                player.sendMessage(INTERNAL_ERROR);
                logThrowable("[SEVERE] " + e.getMessage(), e);
            }
            return;
        }
        Set<Player> recipients = new LinkedHashSet<Player>(online);
        // Listeners always see isAsynchronous() as false here; on a real server a line typed by a
        // player fires this event asynchronously, off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, line, recipients);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String text = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(text);
        }
        console.sendMessage(text);
    }

    /**
     * Runs a command line (without '/'). Unknown commands get "Unknown command..." and give false. A failing
     * command throws CommandException.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command command = parts.length == 0 || parts[0].isEmpty() ? null : commands.get(parts[0]);
        if (command == null) {
            sender.sendMessage(UNKNOWN_COMMAND);
            return false;
        }
        String label = parts[0].toLowerCase();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        command.execute(sender, label, args);
        return true;
    }

    /** A registered command by name or alias, or null. */
    public Command getCommand(String name) {
        return name == null ? null : commands.get(name);
    }

    /** Host-side: registers the command under its name and aliases with help topics "/name" and "/alias". */
    public void registerCommand(Command command) {
        // Any earlier command under the same name or alias is overwritten here. A real command map
        // lets no alias displace an existing command and no command take another's own label, and
        // it also registers a "plugin:name" fallback label, which this stub never does.
        commands.put(command.getName(), command);
        helpMap.addTopic(new HelpTopic("/" + command.getName(), command.getDescription()));
        for (String alias : command.getAliases()) {
            commands.put(alias, command);
            helpMap.addTopic(new HelpTopic("/" + alias, "Alias for /" + command.getName()));
        }
    }

    private void registerBuiltInCommands() {
        registerCommand(new Command("help") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                sender.sendMessage("§e--------- §fHelp: Index §e---------");
                for (HelpTopic topic : helpMap.getHelpTopics()) {
                    sender.sendMessage("§6" + topic.getName() + "§f: " + topic.getShortText());
                }
                return true;
            }
        }.setDescription("Shows the help menu").setAliases(Collections.singletonList("?")));
        registerCommand(new Command("version") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                Plugin plugin = args.length == 0 ? null : getPlugin(String.join(" ", args));
                if (args.length == 0) {
                    sender.sendMessage("This server is running " + Server.this.getName() + " version "
                            + Server.this.getVersion() + " (Implementing API version " + getBukkitVersion() + ")");
                } else if (plugin != null) {
                    sender.sendMessage("§a" + plugin.getName() + "§f version §a" + plugin.getDescription().getVersion());
                } else {
                    sender.sendMessage("This server is not running any plugin by that name.");
                    sender.sendMessage("Use /plugins to get a list of plugins.");
                }
                return true;
            }
        }.setDescription("Gets the version of this server or of a plugin")
                .setAliases(Arrays.asList("ver", "about", "icanhasbukkit")));
        registerCommand(new Command("plugins") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                StringBuilder list = new StringBuilder();
                for (Plugin plugin : plugins) {
                    if (list.length() > 0) {
                        list.append("§f, ");
                    }
                    list.append(plugin.isEnabled() ? "§a" : "§c").append(plugin.getName());
                }
                sender.sendMessage("Plugins (" + plugins.size() + "): " + list);
                return true;
            }
        }.setDescription("Gets a list of plugins running on the server").setAliases(Collections.singletonList("pl")));
    }

    // ---- plug-ins ----

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Host-side: records a loaded plug-in (for /plugins, /version and getPlugin). */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equalsIgnoreCase(name)) {
                return plugin;
            }
        }
        return null;
    }

    /** Host-side: disables every plug-in and cancels all tasks. */
    public void shutdown() {
        for (Plugin plugin : plugins) {
            if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
                try {
                    ((JavaPlugin) plugin).setEnabled(false);
                } catch (Throwable t) {
                    logThrowable("[SEVERE] Error occurred while disabling " + plugin.getName(), t);
                }
            }
        }
        scheduler.cancelAllTasks();
    }

    // ---- the rest ----

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public HelpMap getHelpMap() {
        return helpMap;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /** Size must be a multiple of 9 from 9 to 54. */
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Inventory size must be a multiple of 9 from 9 to 54, was " + size);
        }
        return new Inventory(holder, size, title == null ? "Chest" : title);
    }

    public Inventory createInventory(InventoryHolder holder, int size) {
        return createInventory(holder, size, "Chest");
    }

    /** Host-side: one server tick: scheduled tasks first, then entities (potion effects, fire) run down. */
    public void tick() {
        scheduler.heartbeat();
        for (Player player : new ArrayList<Player>(online)) {
            player.tick();
        }
        for (World world : worlds.values()) {
            for (Entity entity : world.getEntities()) {
                if (!(entity instanceof Player)) {
                    entity.tick();
                }
            }
        }
    }

    /** Host-side: logs a message with the stack trace of a throwable. */
    public void logThrowable(String message, Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        log(message + "\n" + trace);
    }
}
