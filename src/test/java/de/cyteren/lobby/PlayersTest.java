/*
 * Checks what the lobby does to players as they join, quit, chat, type commands and change worlds,
 * by joining named players through Host with chosen permission nodes and reading back their
 * inventory, scoreboard, visibility and received messages. Several cases change config.yml or
 * messages.yml values in memory before the join that should see them. LISTS mirrors the per-player
 * lists that restart clears, so a case can fill every one of them and then check that all are
 * empty again. The last case edits config.yml on disk and calls restart, which reloads the plug-in
 * while the plugins folder stays as it is.
 */
package de.cyteren.lobby;

import static org.junit.jupiter.api.Assertions.*;

import de.cyteren.lobby.utils.BallonUtil;
import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;

import standin.Host;

class PlayersTest extends LobbyTest {

    /**
     * The same eight static lists, in the same order, that LobbyTest.restart clears before each
     * test.
     */
    private static final List<Player>[] LISTS = new List[] {Lobby.edit, Lobby.fly, Lobby.toggler, Lobby.jetpack, Lobby.doublejump, Lobby.vanish, Lobby.shield, Lobby.silent};

    /** The lobby state every join (and every entry into the lobby world) gives, with join.health 10. */
    private void assertLobbyState(Player p) {
        assertEquals(GameMode.ADVENTURE, p.getGameMode());
        assertEquals(10, p.getHealth());
        assertEquals(10, p.getMaxHealth());
        assertEquals(25, p.getFoodLevel());
        assertTrue(p.getActivePotionEffects().isEmpty());
        assertNull(p.getInventory().getHelmet());
        assertEquals(cfg("items.navigator.name"), p.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(Material.BLAZE_ROD, p.getInventory().getItem(1).getType());
        assertEquals(Material.CHEST, p.getInventory().getItem(4).getType());
        assertNull(p.getInventory().getItem(3));
        assertNull(p.getInventory().getItem(5));
        assertNull(p.getInventory().getItem(8));
        assertEquals(MessagesUtil.cfg.getString("titleonjoin.title").replace("&", "§").replace("%player%", p.getName()), p.getLastTitle());
        assertEquals(msg("tablist.header").replace("%empty%", "\n"), p.getPlayerListHeader());
        assertEquals(msg("tablist.footer").replace("%empty%", "\n"), p.getPlayerListFooter());
        Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        assertEquals(cfg("scoreboard.title"), sidebar.getDisplayName());
        assertEquals(5, sidebar.getScore("§7Spieler:").getScore());
        assertEquals(4, sidebar.getScore("§e" + p.getName()).getScore());
        assertEquals(1, sidebar.getScore("§eDeinServer.de").getScore());
    }

    @Test
    void joinSetsUpTheLobbyState() {
        // Both values must be set before the joins, since the join message and the health are
        // applied while the player joins.
        MessagesUtil.cfg.set("joinmessage", "%prefix% &e%player% &7ist da");
        plugin.getConfig().set("join.health", 10.0);
        Player bob = join("Bob");
        Player alex = join("Alex");
        // Bob joins first, so he is already online to receive Alex's join message.
        assertEquals(msg("joinmessage").replace("%player%", "Alex"), last(bob));
        assertLobbyState(alex);
    }

    @Test
    void joinFollowsItemSlotsEnabledPermissionsGameModeAndDoubleJump() {
        // The slot is a string in config.yml and parsed; "0" as join.gamemode gives survival.
        plugin.getConfig().set("items.navigator.slot", "7");
        plugin.getConfig().set("items.toggler.enabled", false);
        plugin.getConfig().set("join.gamemode", "0");
        plugin.getConfig().set("join.doublejump", true);
        // Slots 3, 5 and 8 are filled only for holders of these nodes; with the toggler disabled,
        // slot 1 stays empty along with the moved navigator's old slot 0.
        Player alex = join("Alex", "core.silentlobby", "core.shield", "core.customitem");
        ItemStack[] items = alex.getInventory().getContents();
        assertEquals(Material.COMPASS, items[7].getType());
        assertNull(items[0]);
        assertNull(items[1]);
        assertEquals(cfg("items.silentlobby.deactivatename"), items[3].getItemMeta().getDisplayName());
        assertEquals(cfg("items.shield.deactivatename"), items[5].getItemMeta().getDisplayName());
        assertEquals(Material.NETHER_STAR, items[8].getType());
        assertEquals(cfg("items.customitem.name"), items[8].getItemMeta().getDisplayName());
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        // double jump: flight is off after the join and comes back once the player moves on the ground
        assertFalse(alex.getAllowFlight());
        Host.move(alex, alex.getLocation().add(0.2, 0, 0));
        assertTrue(alex.getAllowFlight());
        // With join.doublejump off, a ground step does not give flight back.
        plugin.getConfig().set("join.doublejump", false);
        Player bob = join("Bob");
        Host.move(bob, bob.getLocation().add(0.2, 0, 0));
        assertFalse(bob.getAllowFlight());
    }

    @Test
    void spawnTeleportOnFirstJoinAlwaysLaterOnlyWithSpawnAtSpawn() {
        Location start = world.getSpawnLocation();
        // Alex's first join happens before any spawn is saved, so he lands at the world spawn.
        Host.quit(join("Alex"));
        Location spawn = new Location(world, 10.5, 70, 3.5, 90, 0);
        LocationUtil.saveLocation(spawn, "spawn");
        plugin.getConfig().set("join.spawnatspawn", false);
        // With spawnatspawn off, the returning Alex stays where the world put him, while Bob,
        // joining for the first time, is sent to the saved spawn.
        assertEquals(start, join("Alex").getLocation());
        assertEquals(spawn, join("Bob").getLocation());
        plugin.getConfig().set("join.spawnatspawn", true);
        assertEquals(spawn, join("Alex").getLocation());
        // With the spawn entry removed, the first join of Carl keeps the world spawn and he gets
        // the missing position message naming "Spawn".
        LocationUtil.cfg.set("spawn", null);
        Player carl = join("Carl");
        assertEquals(start, carl.getLocation());
        assertEquals(msg("navigator.missingposition.admin").replace("%position%", "Spawn"), last(carl));
    }

    @Test
    void newcomerIsHiddenFromTogglerAndSilentPlayers() {
        Player alex = join("Alex");
        Player carl = join("Carl", "core.silentlobby");
        // Slot 1 is the player toggler and slot 3 the silent lobby item, which only holders of
        // core.silentlobby get.
        Host.hold(alex, 1);
        Host.use(alex);
        Host.hold(carl, 3);
        Host.use(carl);
        Player bob = join("Bob");
        // The toggler only hides others from its user, while silent lobby hides in both
        // directions.
        assertFalse(alex.canSee(bob));
        assertTrue(bob.canSee(alex));
        assertFalse(carl.canSee(bob));
        assertFalse(bob.canSee(carl));
    }

    @Test
    void quitDropsEveryStateRemovesTheBalloonAndShowsThePlayerAgain() {
        MessagesUtil.cfg.set("leavemessage", "&7%player% &cist weg");
        Player alex = join("Alex", "core.vanish");
        Player bob = join("Bob");
        Player carl = join("Carl");
        Host.hold(carl, 1);
        Host.use(carl);
        Host.type(alex, "/vanish");
        assertFalse(bob.canSee(alex));
        // Puts Alex in every list, including those he is not yet in, so the quit has to clear each
        // of them.
        for(List<Player> list : LISTS) {
            if(!list.contains(alex)) {
                list.add(alex);
            }
        }
        BallonUtil.createBallon(alex, Material.STAINED_CLAY, 5);
        ArmorStand ballon = Lobby.ballon.get(alex);
        Host.quit(alex);
        assertEquals("§7Alex §cist weg", last(bob));
        for(List<Player> list : LISTS) {
            assertFalse(list.contains(alex));
        }
        assertTrue(Lobby.ballon.isEmpty());
        assertTrue(ballon.isDead());
        assertFalse(world.getEntities().contains(ballon));
        // Quitting undoes the vanish for Bob, but Carl's toggler still hides Alex.
        assertTrue(bob.canSee(alex));
        assertFalse(carl.canSee(alex));
    }

    @Test
    void chatFormatsByRankWithColoursOnlyByPermissionAndKeepsPercent() {
        Player bob = join("Bob");
        Player alex = join("Alex");
        // Carl holds several rank nodes and gets the owner prefix.
        Player carl = join("Carl", "core.premium", "core.owner", "core.moderator", "core.chatcolor");
        String suffix = cfg("chatformat.suffix");
        Host.type(alex, "&aHallo 100%");
        // Without core.chatcolor "&a" stays as typed; the "%" passes through unchanged.
        assertEquals(cfg("chatformat.prefix.spieler") + "Alex" + suffix + "&aHallo 100%", last(bob));
        Host.type(carl, "&aHi %s");
        // With core.chatcolor "&a" becomes a colour code, and "%s" survives as text rather than
        // being treated as a format slot.
        assertEquals(cfg("chatformat.prefix.owner") + "Carl" + suffix + "§aHi %s", last(bob));
    }

    @Test
    void nightowlShowsTheInfoLinesToTheSenderOnly() {
        Player bob = join("Bob");
        Player alex = join("Alex");
        bob.clearReceived();
        // A chat line "@nightowl" is not broadcast; only the sender receives the info lines.
        Host.type(alex, "@nightowl");
        assertTrue(bob.getReceived().isEmpty());
        assertTrue(alex.getReceived().contains("§8§l┃ §b➤ §8┃ §7Version §8» §c1.0"));
    }

    @Test
    void commandFilterAnswersUnknownCommandsAndGuardsServerInformation() {
        Player alex = join("Alex");
        Player admin = join("Admin", "core.information");
        alex.clearReceived();
        Host.type(alex, "/gibtsnicht 1 2");
        // Only the command label appears in the answer; the arguments are dropped, and exactly one
        // message is sent.
        assertEquals(msg("unknowncommand").replace("%command%", "/gibtsnicht"), last(alex));
        assertEquals(1, alex.getReceived().size());
        // /fly is a known command, so the filter lets it through.
        assertFalse(Host.fire(new PlayerCommandPreprocessEvent(alex, "/fly")).isCancelled());
        // Each of these server information commands is refused without core.information; Admin
        // gets some other reply.
        for(String command : new String[] {"/help", "/?", "/about", "/ver", "/version", "/icanhasbukkit", "/plugins", "/pl"}) {
            Host.type(alex, command);
            assertEquals(msg("nopermissions"), last(alex), command);
            Host.type(admin, command);
            assertNotEquals(msg("nopermissions"), last(admin), command);
            assertNotNull(last(admin), command);
        }
    }

    @Test
    void worldChangeTearsDownAndSetsUpTheLobbyState() {
        plugin.getConfig().set("join.health", 10.0);
        World game = Host.world("game");
        Player bob = join("Bob");
        Player alex = join("Alex", "core.vanish");
        Host.type(alex, "/vanish");
        Lobby.shield.add(alex);
        BallonUtil.createBallon(alex, Material.STAINED_CLAY, 5);
        ArmorStand ballon = Lobby.ballon.get(alex);
        // Leaving the lobby world resets health to 20, clears the hotbar, ends vanish with its
        // message, empties every list, restores the main scoreboard, removes the balloon and shows
        // Alex again.
        alex.teleport(game.getSpawnLocation());
        assertEquals(20, alex.getHealth());
        assertEquals(20, alex.getMaxHealth());
        assertNull(alex.getInventory().getItem(0));
        assertEquals(msg("vanish.deactivate"), last(alex));
        for(List<Player> list : LISTS) {
            assertFalse(list.contains(alex));
        }
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), alex.getScoreboard());
        assertTrue(ballon.isDead());
        assertTrue(Lobby.ballon.isEmpty());
        assertTrue(bob.canSee(alex));

        // Effects, a helmet, creative mode and low food are set on purpose, so that entering the
        // lobby world has to reset each of them.
        alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
        alex.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
        alex.setGameMode(GameMode.CREATIVE);
        alex.setFoodLevel(3);
        alex.teleport(world.getSpawnLocation());
        assertLobbyState(alex);
    }

    @Test
    void actionBarShowsTheBroadcastLinesInTurn() {
        Player alex = join("Alex");
        Player bob = join("Bob");
        List<String> lines = MessagesUtil.cfg.getStringList("actionbarbroadcast.messages");
        // The loop below counts on exactly three broadcast lines.
        assertEquals(3, lines.size());
        Host.tick(1);
        for(int i = 0; i < 4; i++) {
            String line = lines.get(i % 3).replace("&", "§");
            // the chat library may append a colour code after a link
            assertTrue(alex.getActionBar().startsWith(line));
            assertTrue(bob.getActionBar().startsWith(line));
            Host.tick(99);
            assertTrue(alex.getActionBar().startsWith(line));
            Host.tick(1);
        }
    }

    @Test
    void bungeecordModeMakesEveryWorldTheLobbyAndSilencesLobby() throws Exception {
        World game = Host.world("game");
        Player alex = join("Alex");
        alex.teleport(game.getSpawnLocation());
        // Before bungeecord mode, a world other than "world" is not protected.
        assertFalse(Host.fire(new BlockPlaceEvent(game.getBlockAt(0, 64, 0), alex)).isCancelled());

        Path config = Paths.get("plugins/Lobby/config.yml");
        // The flag is switched in the file on disk, since restart reloads config.yml from there.
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("bungeecord: false", "bungeecord: true");
        Files.write(config, text.getBytes(StandardCharsets.UTF_8));
        restart();
        // The new server has no "game" world yet, so it is made again and the spawn saved once
        // more.
        game = Host.world("game");
        LocationUtil.saveLocation(new Location(world, 10.5, 70, 3.5), "spawn");

        alex = join("Alex");
        alex.teleport(game.getSpawnLocation());
        assertEquals(Material.COMPASS, alex.getInventory().getItem(0).getType());
        // Now the game world gets the lobby items and the lobby protection too.
        assertTrue(Host.fire(new BlockPlaceEvent(game.getBlockAt(0, 64, 0), alex)).isCancelled());
        alex.clearReceived();
        // /lobby sends no message and leaves Alex at the game world's spawn rather than the saved
        // one.
        Host.type(alex, "/lobby");
        assertTrue(alex.getReceived().isEmpty());
        assertEquals(game.getSpawnLocation(), alex.getLocation());
    }

}
