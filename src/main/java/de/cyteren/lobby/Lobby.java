/*
 * Once enabled, the plugin stores itself and its version in statics, makes sure config.yml exists,
 * reads the bungeecord flag, fills the default action-bar lines before MessagesUtil is set up,
 * binds each command name to its executor and registers the event listeners. Two synchronous
 * repeating tasks follow: one shows the configured action-bar lines to all online players in turn,
 * and the other moves each balloon stand above its owner every tick. The static player lists and
 * the balloon map are the shared state that commands, listeners and tasks read to learn who has
 * which mode on. The scoreboard helpers give a player a private sidebar or put them back on the
 * server's main board.
 */
package de.cyteren.lobby;

import de.cyteren.lobby.commands.*;
import de.cyteren.lobby.listener.*;
import de.cyteren.lobby.utils.MessagesUtil;
import de.cyteren.lobby.utils.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Lobby extends JavaPlugin {

    /**
     * Null until onEnable runs, so the static helpers below, which read the config through it, can
     * only be used after the plugin is enabled.
     */
    public static Lobby plugin;
    /**
     * Taken from the plugin description, that is, the version in plugin.yml.
     */
    public static String version;
    public static boolean updateavailable = false;
    public static boolean globalmute = false;

    /**
     * Each list marks the players who have one mode on. The listeners test membership with
     * contains, so a player counts as being in the mode until their entry is removed.
     */
    public static ArrayList<Player> edit = new ArrayList<>();
    public static ArrayList<Player> fly = new ArrayList<>();
    public static ArrayList<Player> toggler = new ArrayList<>();
    public static ArrayList<Player> jetpack = new ArrayList<>();
    public static ArrayList<Player> doublejump = new ArrayList<>();
    public static ArrayList<Player> vanish = new ArrayList<>();
    public static ArrayList<Player> shield = new ArrayList<>();
    public static ArrayList<Player> silent = new ArrayList<>();
    /**
     * Maps each player to the armour stand that is their balloon; the per-tick task in onEnable
     * moves every stand in this map.
     */
    public static HashMap<Player, ArmorStand> ballon = new HashMap<>();
    public static List<String> broadcastlist = new ArrayList<>();

    /**
     * When true, the listeners skip the check against the lobbyworld config entry and act in every
     * world.
     */
    public boolean bungeecord;

    /**
     * Position of the next action-bar line. Only the broadcast task reads or changes it.
     */
    private int broadcastindex = 0;

    @Override
    public void onEnable() {
        plugin = this;
        version = getDescription().getVersion();

        // Writes the bundled config.yml only if none exists yet, so the getConfig reads below
        // always find a file.
        saveDefaultConfig();
        bungeecord = getConfig().getBoolean("bungeecord");

        // Default lines of actionbarbroadcast.messages; MessagesUtil reads this list, so it is
        // filled first.
        broadcastlist.add("&7Willkommen auf &eDeinServer.de&7!");
        broadcastlist.add("&7Besuche unseren &bTeamSpeak &8» &7ts.DeinServer.de");
        broadcastlist.add("&7Folge uns auf &bTwitter &8» &7@DeinServerDE");
        MessagesUtil.setupMessages();

        // Each name must be declared in plugin.yml, because getCommand returns null for an unknown
        // name and setExecutor would then throw, stopping the rest of onEnable.
        getCommand("broadcast").setExecutor(new BroadcastCommand());
        getCommand("chatclear").setExecutor(new ChatClearCommand());
        getCommand("edit").setExecutor(new EditCommand(this));
        getCommand("fly").setExecutor(new FlyCommand());
        getCommand("gamemode").setExecutor(new GameModeCommand());
        getCommand("globalmute").setExecutor(new GlobalMuteCommand());
        getCommand("lobby").setExecutor(new LobbyCommand(this));
        getCommand("lobbyhelp").setExecutor(new LobbyHelpCommand());
        getCommand("set").setExecutor(new SetCommand());
        getCommand("teleport").setExecutor(new TeleportCommand());
        getCommand("teleportall").setExecutor(new TeleportAllCommand());
        getCommand("teleporthere").setExecutor(new TeleportHereCommand());
        getCommand("vanish").setExecutor(new VanishCommand());

        PluginManager pm = Bukkit.getPluginManager();
        // Most listeners get the plugin so they can read its config and the bungeecord flag; the
        // command-preprocess and quit listeners are built without it.
        pm.registerEvents(new AsyncPlayerChatListener(this), this);
        pm.registerEvents(new BlockPlaceListener(this), this);
        pm.registerEvents(new EntityDamageByEntityListener(this), this);
        pm.registerEvents(new EntityExplodeListener(this), this);
        pm.registerEvents(new ExplosionPrimeListener(this), this);
        pm.registerEvents(new FoodLevelChangeListener(this), this);
        pm.registerEvents(new InventoryClickListener(this), this);
        pm.registerEvents(new LeavesDecayListener(this), this);
        pm.registerEvents(new PlayerAchievementAwardedListener(this), this);
        pm.registerEvents(new PlayerArmorStandManipulateListener(this), this);
        pm.registerEvents(new PlayerBucketEmptyListener(this), this);
        pm.registerEvents(new PlayerBucketFillListener(this), this);
        pm.registerEvents(new PlayerChangedWorldListener(this), this);
        pm.registerEvents(new PlayerCommandPreprocessListener(), this);
        pm.registerEvents(new PlayerDropItemListener(this), this);
        pm.registerEvents(new PlayerInteractEntityListener(this), this);
        pm.registerEvents(new PlayerInteractListener(this), this);
        pm.registerEvents(new PlayerItemConsumeListener(this), this);
        pm.registerEvents(new PlayerJoinListener(this), this);
        pm.registerEvents(new PlayerMoveListener(this), this);
        pm.registerEvents(new PlayerPickupItemListener(this), this);
        pm.registerEvents(new PlayerQuitListener(), this);
        pm.registerEvents(new PlayerToggleFlightListener(this), this);
        pm.registerEvents(new PlayerToggleSneakListener(this), this);

        UpdateUtil.checkforUpdates();

        // Action bar broadcast: the next line of actionbarbroadcast.messages every five seconds.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                // The list is read again on every run, so a change to MessagesUtil.cfg takes
                // effect at the next five-second step.
                List<String> messages = MessagesUtil.cfg.getStringList("actionbarbroadcast.messages");
                // With no lines configured nothing is sent and the index stays as it is.
                if(messages.isEmpty()) {
                    return;
                }
                // Wraps the index. With three lines it goes 0, 1, 2 and is reset to 0 on the
                // fourth run. If the list shrinks from five lines to two while the index is 4, it
                // restarts at 0 instead of reading past the end.
                if(broadcastindex >= messages.size()) {
                    broadcastindex = 0;
                }
                // The & colour codes become section signs before fromLegacyText parses them, so
                // "&7Hi" is sent as grey "Hi".
                String message = messages.get(broadcastindex).replaceAll("&", "§");
                broadcastindex++;
                // Every online player gets the same line in the same run.
                for(Player players : Bukkit.getOnlinePlayers()) {
                    players.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
                }
            }
        }, 0, 100);

        // Balloons follow their players, floating above their heads.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                // Runs every tick, so a balloon lags its player by at most one tick. The target is
                // the player's position two blocks higher.
                for(Map.Entry<Player, ArmorStand> entry : ballon.entrySet()) {
                    entry.getValue().teleport(entry.getKey().getLocation().add(0, 2, 0));
                }
            }
        }, 1, 1);
    }

    /**
     * Gives the player an own scoreboard with the sidebar from config.yml (scoreboard.title and
     * scoreboard.lines, top line first).
     */
    public static void setScoreboards(Player p) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        // A new board on every call keeps %player% and the lines private to this player. The dummy
        // criterion means scores change only when they are set here.
        Objective objective = board.registerNewObjective("lobby", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // scoreboard.title must exist, since replaceAll is called on the string that getString
        // returns.
        objective.setDisplayName(plugin.getConfig().getString("scoreboard.title").replaceAll("&", "§"));
        List<String> lines = plugin.getConfig().getStringList("scoreboard.lines");
        // Scores count down from the size: with three lines they get 3, 2 and 1, and because the
        // sidebar sorts them high to low, the first config line stays on top. Two lines that are
        // identical after substitution share one score entry and show only once.
        for(int i = 0; i < lines.size(); i++) {
            objective.getScore(lines.get(i).replaceAll("%player%", p.getName()).replaceAll("&", "§")).setScore(lines.size() - i);
        }
        // Replaces whatever board the player saw before, including the main one.
        p.setScoreboard(board);
    }

    public static void unregisterScoreboard(Player p) {
        // The player's private board is simply no longer shown; nothing else refers to it.
        p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
    }

}
