// Stand-in server host (stubs/): starts the stand-in server, loads the plug-in and acts for players.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Host {

    private Host() {
    }

    /**
     * Installs a fresh Server (the previous one is shut down first) and creates world "world" with spawn
     * 0.5/64/0.5 and a single STONE block at 0/63/0.
     * ./plugins stays as it is, as a server keeps its plug-in folders between starts.
     */
    public static Server start() {
        Server old = Bukkit.getServer();
        if (old != null) {
            old.shutdown();
        }
        Server server = new Server();
        Bukkit.setServer(server);
        World world = server.createWorld("world");
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
        return server;
    }

    /** Deletes that file or folder with all it holds; the tests start from a clean ./plugins with it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IllegalStateException("Could not delete " + file);
        }
    }

    public static Server server() {
        return Bukkit.getServer();
    }

    /** The world with that name, created (empty, spawn 0.5/64/0.5) if missing. */
    public static World world(String name) {
        return server().createWorld(name);
    }

    /**
     * Loads plugin.yml from the class path, instantiates its main class, gives it its data folder
     * plugins/<name>, registers its commands (with help topics "/name"), then calls onEnable(). An
     * exception from onEnable is logged and rethrown.
     */
    public static JavaPlugin load() {
        Server server = server();
        InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.yml");
        if (in == null) {
            throw new IllegalStateException("plugin.yml is not on the class path");
        }
        PluginDescriptionFile description = new PluginDescriptionFile(in);
        if (server.getPlugin(description.getName()) != null) {
            throw new IllegalStateException(description.getName() + " is already loaded");
        }
        JavaPlugin plugin;
        try {
            Class<?> main = Class.forName(description.getMain());
            plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create main class " + description.getMain(), e);
        }
        plugin.initialize(server, description, new File("plugins", description.getName()));
        server.addPlugin(plugin);

        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            Object text = entry.getValue().get("description");
            server.registerCommand(new PluginCommand(entry.getKey(), plugin)
                    .setDescription(text == null ? null : String.valueOf(text)));
        }

        server.log("[" + description.getName() + "] Enabling " + description.getFullName());
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            server.logThrowable("[SEVERE] Error occurred while enabling " + description.getFullName(), t);
            throw new IllegalStateException("onEnable of " + description.getFullName() + " failed", t);
        }
        return plugin;
    }

    /**
     * The player logs in (a returning name hasPlayedBefore) at the spawn of "world"; fires PlayerJoinEvent
     * and broadcasts a non-empty join message.
     */
    public static Player join(String name) {
        return server().join(name);
    }

    /** Fires PlayerQuitEvent, broadcasts a non-empty quit message; the player goes offline. */
    public static void quit(Player player) {
        server().quit(player);
    }

    public static void op(Player player) {
        player.setOp(true);
    }

    /** Grants the node to the player's name (kept if the name rejoins). */
    public static void grant(Player player, String node) {
        server().grant(player.getName(), node);
    }

    /** The player types a line: "/..." is a command (preprocess event first), anything else is chat. */
    public static void type(Player player, String line) {
        server().chat(player, line);
    }

    /** Selects hotbar slot 0..8. */
    public static void hold(Player player, int slot) {
        player.getInventory().setHeldItemSlot(slot);
    }

    /** Right-click into the air with the held item: PlayerInteractEvent(RIGHT_CLICK_AIR, item or null). */
    public static void use(Player player) {
        ItemStack item = player.getItemInHand();
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                item == null || item.getType() == Material.AIR ? null : item));
    }

    /**
     * Left-click on a raw slot of the open view (the player's crafting view when nothing is open):
     * InventoryClickEvent; if not cancelled, the clicked item is picked onto the cursor (or the cursor's item
     * is put down / swapped / stacked).
     */
    public static void click(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = fire(new InventoryClickEvent(view, rawSlot));
        if (event.isCancelled() || rawSlot == InventoryView.OUTSIDE || player.getOpenInventory() != view) {
            return;
        }
        ItemStack inSlot = view.getItem(rawSlot);
        ItemStack cursor = view.getCursor();
        if (cursor == null) {
            if (inSlot != null) {
                view.setCursor(inSlot);
                view.setItem(rawSlot, null);
            }
        } else if (inSlot == null) {
            view.setItem(rawSlot, cursor);
            view.setCursor(null);
        } else if (inSlot.isSimilar(cursor)) {
            int moved = Math.min(cursor.getAmount(), inSlot.getMaxStackSize() - inSlot.getAmount());
            if (moved > 0) {
                inSlot.setAmount(inSlot.getAmount() + moved);
                cursor.setAmount(cursor.getAmount() - moved);
                view.setCursor(cursor.getAmount() > 0 ? cursor : null);
            }
        } else {
            view.setItem(rawSlot, cursor);
            view.setCursor(inSlot);
        }
    }

    /**
     * Walks to a location in the same world: PlayerMoveEvent(from, to); if not cancelled (and no listener
     * teleported the player meanwhile) the player is at the event's `to` (a listener may change it). A `to` without a world means the player's world.
     */
    public static void move(Player player, Location to) {
        Location dest = to.clone();
        if (dest.getWorld() == null) {
            dest.setWorld(player.getWorld());
        }
        if (dest.getWorld() != player.getWorld()) {
            throw new IllegalArgumentException("move stays in one world; use teleport to change worlds");
        }
        int teleports = player.getTeleportCount();
        PlayerMoveEvent event = fire(new PlayerMoveEvent(player, player.getLocation(), dest));
        if (!event.isCancelled() && player.getTeleportCount() == teleports && player.isOnline()) {
            player.setLocation(event.getTo() != null ? event.getTo() : dest);
        }
    }

    /** Starts sneaking: PlayerToggleSneakEvent(true); if not cancelled the player sneaks. */
    public static void sneak(Player player) {
        PlayerToggleSneakEvent event = fire(new PlayerToggleSneakEvent(player, true));
        if (!event.isCancelled()) {
            player.setSneaking(true);
        }
    }

    /**
     * Double-tap jump: only when flight is allowed, PlayerToggleFlightEvent(!isFlying); if not cancelled
     * (and flight is still allowed) flying toggles.
     */
    public static void jump(Player player) {
        if (!player.getAllowFlight()) {
            return;
        }
        boolean flying = !player.isFlying();
        PlayerToggleFlightEvent event = fire(new PlayerToggleFlightEvent(player, flying));
        if (!event.isCancelled() && (!flying || player.getAllowFlight())) {
            player.setFlying(flying);
        }
    }

    /** Advances the server n ticks (scheduled tasks run, potion effects run down). */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server().tick();
        }
    }

    /** Calls the event through the plugin manager and returns it. */
    public static <T extends Event> T fire(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /** Every console line so far. */
    public static List<String> console() {
        return server().getConsoleLog();
    }
}
