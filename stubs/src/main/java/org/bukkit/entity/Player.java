// Stand-in for the Bukkit/Spigot API (stubs/): an online player, plus host-side reads of what it was sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender {

    private final Server server;
    private final boolean playedBefore;
    private String displayName;
    private boolean online = true;
    private boolean allowFlight;
    private boolean flying;
    private boolean sneaking;
    private int foodLevel = 20;
    private float exp;
    private int level;
    private Scoreboard scoreboard;
    /** UUIDs of players this one cannot see. */
    private final Set<UUID> hidden = new HashSet<UUID>();
    private int teleports;
    private final Spigot spigot = new Spigot();

    private final List<String> received = new ArrayList<String>();
    private final List<Effect> effects = new ArrayList<Effect>();
    private final List<Sound> sounds = new ArrayList<Sound>();
    private String lastTitle;
    private String lastSubtitle;
    private String playerListHeader;
    private String playerListFooter;
    private String actionBar;

    public Player(Server server, String name, Location location, boolean playedBefore) {
        super(name, location, offlineUuid(name));
        this.server = server;
        this.playedBefore = playedBefore;
        this.displayName = name;
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Server getServer() {
        return server;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isOnline() {
        return online;
    }

    /** Host-side: marks the player offline when it quits. */
    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean isValid() {
        return online && super.isValid();
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    // ---- CommandSender ----

    @Override
    public void sendMessage(String message) {
        if (message != null) {
            received.add(message);
        }
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    /** Ops have every permission unless plugin.yml declares the node default false; others need a grant. */
    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(this, node);
    }

    @Override
    public boolean isOp() {
        return server.isOp(getName());
    }

    public void setOp(boolean op) {
        server.setOp(getName(), op);
    }

    /** Runs the command (without a leading '/') as this player, without the preprocess event. */
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    // ---- movement ----

    /** Moves the player; closes an open window; fires PlayerChangedWorldEvent after a world change. */
    @Override
    public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) {
            throw new IllegalArgumentException("Teleport target needs a world");
        }
        if (!online || isDead()) {
            return false;
        }
        World from = getWorld();
        closeInventory();
        location = to.clone();
        teleports++;
        if (from != to.getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    /** Host-side: how many teleports so far (lets a move see whether a listener teleported). */
    public int getTeleportCount() {
        return teleports;
    }

    /** Host-side: sets the position without any event (the host's walking). */
    public void setLocation(Location to) {
        location = to.clone();
    }

    /** On the ground when y is a whole number and the block below the feet is not AIR. */
    public boolean isOnGround() {
        double y = location.getY();
        if (y != Math.floor(y)) {
            return false;
        }
        Block below = getWorld().getBlockAt(location.getBlockX(), (int) y - 1, location.getBlockZ());
        return below.getType() != Material.AIR;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Players cannot be removed; they quit");
    }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Game mode cannot be null");
        }
        if (mode == getGameMode()) {
            return;
        }
        super.setGameMode(mode);
        if (mode == GameMode.CREATIVE) {
            allowFlight = true;
        } else if (mode == GameMode.SPECTATOR) {
            allowFlight = true;
            flying = true;
        } else {
            allowFlight = false;
            flying = false;
        }
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    /** Disallowing flight also ends flying. */
    public void setAllowFlight(boolean allow) {
        this.allowFlight = allow;
        if (!allow) {
            flying = false;
        }
    }

    public boolean isFlying() {
        return flying;
    }

    /** Flying needs allowed flight. */
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = value;
    }

    public void setSneaking(boolean sneak) {
        this.sneaking = sneak;
    }

    // ---- stats ----

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int value) {
        this.foodLevel = value;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // ---- visibility ----

    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getUniqueId());
        }
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    // ---- scoreboard, titles, tab list ----

    public Scoreboard getScoreboard() {
        return scoreboard != null ? scoreboard : server.getScoreboardManager().getMainScoreboard();
    }

    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) {
            throw new IllegalArgumentException("Scoreboard cannot be null");
        }
        this.scoreboard = scoreboard;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.lastTitle = title;
        this.lastSubtitle = subtitle;
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        this.playerListHeader = header;
        this.playerListFooter = footer;
    }

    // ---- sounds and effects (recorded only) ----

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playEffect(Location location, Effect effect, int data) {
        effects.add(effect);
    }

    public Spigot spigot() {
        return spigot;
    }

    /** Spigot's extra player methods: particles and component messages. */
    public class Spigot {

        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int particleCount, int radius) {
            effects.add(effect);
        }

        /** The plug-in sends only ACTION_BAR texts: they become the action bar. */
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            actionBar = BaseComponent.toLegacyText(components);
        }
    }

    // ---- host-side reads ----

    /** Every chat line this player received, in order (action bar texts are not included). */
    public List<String> getReceived() {
        return new ArrayList<String>(received);
    }

    public void clearReceived() {
        received.clear();
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public String getLastSubtitle() {
        return lastSubtitle;
    }

    public String getPlayerListHeader() {
        return playerListHeader;
    }

    public String getPlayerListFooter() {
        return playerListFooter;
    }

    /** The last action bar text, as legacy § text. */
    public String getActionBar() {
        return actionBar;
    }

    /** Effects played to this player, via playEffect or spigot().playEffect, in order. */
    public List<Effect> getEffects() {
        return new ArrayList<Effect>(effects);
    }

    @Override
    public String toString() {
        return "Player{name=" + getName() + "}";
    }
}
