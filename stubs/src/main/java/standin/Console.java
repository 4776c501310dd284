// Stand-in server host (stubs/): the console start that loads the plug-in and acts for players from typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/**
 * Starts the stand-in server in the working directory, loads the plug-in and then reads one action a
 * line from standard input until EOF. After each line it prints what players got ("[NAME] text"); console
 * lines are printed by the Server as they are logged. Verbs: join, quit, op, perm, world, block, tick,
 * show, "NAME: text" and "NAME hold|use|click|move|world|sneak|jump ...".
 */
public class Console {

    private static PrintStream out;

    /** Messages already printed, per player object (a rejoin is a new player). */
    private static final Map<Player, Integer> seen = new IdentityHashMap<Player, Integer>();
    /** Every player that joined, by name, the latest object for each. */
    private static final Map<String, Player> players = new LinkedHashMap<String, Player>();

    public static void main(String[] args) throws IOException {
        PrintStream before = System.out;
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(out);
        VersionLookup lookup = null;
        try {
            String latest = System.getProperty("latest");
            System.setProperty("http.proxyHost", "127.0.0.1");
            if (latest != null) {
                lookup = VersionLookup.start(latest);
                System.setProperty("http.proxyPort", String.valueOf(lookup.port()));
                out.println("version lookup answers " + latest + " on 127.0.0.1:" + lookup.port());
            } else {
                System.setProperty("http.proxyPort", String.valueOf(closedPort()));
            }

            Host.start();
            out.println("server started in " + new File(".").getAbsoluteFile().getParent());
            try {
                JavaPlugin plugin = Host.load();
                out.println("loaded " + plugin.getDescription().getFullName());
            } catch (RuntimeException e) {
                out.println("plug-in not loaded: " + e.getMessage());
            }

            boolean echo = System.console() == null;
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (echo) {
                    out.println("> " + line);
                }
                try {
                    run(line);
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
                flush();
            }
        } finally {
            if (lookup != null) {
                lookup.stop();
            }
            out.flush();
            System.setOut(before);
        }
    }

    /** A loopback port that nothing listens on, so a connection there is refused at once. */
    private static int closedPort() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Words each verb needs, the line's first word included; player verbs ("NAME verb ...") start with '.'. */
    private static final Map<String, Integer> WORDS = new HashMap<String, Integer>();

    static {
        String[] pairs = ("join 2 quit 2 op 2 perm 3 world 2 block 5 tick 2 show 2"
                + " .hold 3 .use 2 .click 3 .move 5 .world 3 .sneak 2 .jump 2").split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            WORDS.put(pairs[i], Integer.valueOf(pairs[i + 1]));
        }
    }

    private static void run(String line) {
        String[] w = line.split("\\s+");
        int colon = line.indexOf(':');
        if (colon > 0 && !line.substring(0, colon).matches(".*\\s.*")) {
            Player p = online(line.substring(0, colon));
            if (p != null) {
                Host.type(p, line.substring(colon + 1).trim());
            }
            return;
        }
        boolean top = WORDS.containsKey(w[0]);
        Player p = top ? null : Bukkit.getPlayerExact(w[0]);
        if (!top && (w.length < 2 || p == null)) {
            out.println(w.length > 1 && players.containsKey(w[0]) ? w[0] + " is not online" : "unknown: " + line);
            return;
        }
        String verb = top ? w[0] : "." + w[1];
        Integer needed = WORDS.get(verb);
        if (needed == null) {
            out.println("unknown: " + line);
            return;
        }
        if (w.length < needed) {
            out.println("too few words for " + w[0] + (w.length > 1 ? " " + w[1] : ""));
            return;
        }
        if (verb.matches("quit|op|show") && (p = online(w[1])) == null) {
            return;
        }
        switch (verb) {
            case "join":
                Player joined = Host.join(w[1]);
                players.put(joined.getName(), joined);
                break;
            case "quit":
                Host.quit(p);
                break;
            case "op":
                Host.op(p);
                break;
            case "show":
                show(p);
                break;
            case "perm":
                if (Bukkit.getPlayerExact(w[1]) != null) {
                    Host.grant(Bukkit.getPlayerExact(w[1]), w[2]);
                } else {
                    // Kept for the name, so it holds when that name joins.
                    Host.server().grant(w[1], w[2]);
                }
                break;
            case "world":
                Host.world(w[1]);
                break;
            case "block":
                World world = Bukkit.getWorld(w.length > 5 ? w[5] : "world");
                Material type = Material.getMaterial(w[4].toUpperCase());
                if (world == null || type == null) {
                    out.println(world == null ? "no world " + w[5] : "unknown material " + w[4]);
                } else {
                    world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))
                            .setType(type);
                }
                break;
            case "tick":
                Host.tick(Integer.parseInt(w[1]));
                break;
            case ".hold":
                Host.hold(p, Integer.parseInt(w[2]));
                break;
            case ".use":
                Host.use(p);
                break;
            case ".click":
                Host.click(p, Integer.parseInt(w[2]));
                break;
            case ".move":
                Location at = p.getLocation();
                Host.move(p, new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4]), at.getYaw(), at.getPitch()));
                break;
            case ".world":
                p.teleport(Host.world(w[2]).getSpawnLocation());
                break;
            case ".sneak":
                Host.sneak(p);
                break;
            default:
                Host.jump(p);
        }
    }

    private static Player online(String name) {
        Player p = Bukkit.getPlayerExact(name);
        if (p == null) {
            out.println(name + " is not online");
        }
        return p;
    }

    /**
     * Prints every message each player got since the last call. Console lines need no printing here:
     * the stand-in Server prints each one as it logs it.
     */
    private static void flush() {
        for (Player p : players.values()) {
            List<String> received = p.getReceived();
            Integer from = seen.get(p);
            for (int i = from == null ? 0 : from; i < received.size(); i++) {
                out.println("[" + p.getName() + "] " + received.get(i));
            }
            seen.put(p, received.size());
        }
    }

    private static void show(Player p) {
        out.println(p.getName() + ": " + p.getGameMode() + ", health " + p.getHealth() + "/" + p.getMaxHealth()
                + ", food " + p.getFoodLevel() + ", flight " + (p.getAllowFlight() ? "allowed" : "not allowed")
                + (p.isFlying() ? ", flying" : ""));
        PlayerInventory inv = p.getInventory();
        for (int slot = 0; slot < 9; slot++) {
            ItemStack item = inv.getItem(slot);
            if (item != null || slot == inv.getHeldItemSlot()) {
                out.println("  hotbar " + slot + (slot == inv.getHeldItemSlot() ? " (held)" : "") + ": " + item(item));
            }
        }
        String[] armourNames = {"helmet", "chestplate", "leggings", "boots"};
        ItemStack[] armour = {inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()};
        for (int i = 0; i < armour.length; i++) {
            if (armour[i] != null) {
                out.println("  " + armourNames[i] + ": " + item(armour[i]));
            }
        }
        InventoryView view = p.getOpenInventory();
        Inventory top = view == null ? null : view.getTopInventory();
        if (top == null || "container.crafting".equals(view.getTitle())) {
            out.println("  open inventory: none");
        } else {
            out.println("  open inventory: " + view.getTitle() + " (" + top.getSize() + " slots)");
            for (int slot = 0; slot < top.getSize(); slot++) {
                ItemStack item = top.getItem(slot);
                if (item != null && item.getType() != Material.AIR) {
                    out.println("    " + slot + ": " + item(item));
                }
            }
        }
        if (view != null && view.getCursor() != null) {
            out.println("  cursor: " + item(view.getCursor()));
        }
        List<String> hidden = new ArrayList<String>();
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other != p && !p.canSee(other)) {
                hidden.add(other.getName());
            }
        }
        if (!hidden.isEmpty()) {
            out.println("  hidden players: " + String.join(", ", hidden));
        }
        if (p.getLastTitle() != null || p.getLastSubtitle() != null) {
            out.println("  title: " + p.getLastTitle() + " / subtitle: " + p.getLastSubtitle());
        }
        if (p.getPlayerListHeader() != null || p.getPlayerListFooter() != null) {
            out.println("  tab header: " + p.getPlayerListHeader() + " / footer: " + p.getPlayerListFooter());
        }
        if (p.getActionBar() != null) {
            out.println("  action bar: " + p.getActionBar());
        }
        Scoreboard board = p.getScoreboard();
        Objective side = board == null ? null : board.getObjective(DisplaySlot.SIDEBAR);
        if (side != null) {
            out.println("  sidebar: " + side.getDisplayName());
            List<String> entries = new ArrayList<String>(board.getEntries());
            final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
            for (String entry : entries) {
                scores.put(entry, side.getScore(entry).getScore());
            }
            // Highest score on top, as the sidebar shows it.
            entries.sort((a, b) -> scores.get(b) - scores.get(a));
            for (String entry : entries) {
                out.println("    " + scores.get(entry) + " " + entry);
            }
        }
        Location at = p.getLocation();
        Vector v = p.getVelocity();
        out.println("  at " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ()
                + " yaw " + at.getYaw() + " pitch " + at.getPitch()
                + ", velocity " + v.getX() + " " + v.getY() + " " + v.getZ());
    }

    private static String item(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return "empty";
        }
        String text = item.getType().name();
        if (item.getDurability() != 0) {
            text += ":" + item.getDurability();
        }
        if (item.getAmount() != 1) {
            text += " x" + item.getAmount();
        }
        if (item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta.hasDisplayName()) {
                text += " \"" + meta.getDisplayName() + "\"";
            }
        }
        return text;
    }
}
