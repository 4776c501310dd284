/*
 * Drives each command through Host, either by typing a line as a joined player or by dispatching
 * it from the console, and then asserts on the messages received, game modes, inventories,
 * visibility, positions and the saved locations file. Expected texts are built from message keys
 * through msg, and the local overload also fills in %player%. Each test joins its own players with
 * the permissions it needs, so the cases don't depend on one another.
 */
package de.cyteren.lobby;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Host;

class CommandsTest extends LobbyTest {

    /**
     * replace swaps the literal text, so a name with regex characters is substituted unchanged.
     */
    private static String msg(String key, String player) {
        return msg(key).replace("%player%", player);
    }

    @Test
    void broadcastReachesEveryoneWithColoursAndDollarSigns() {
        Player alex = join("Alex", "core.broadcast"), bo = join("Bo");
        Host.type(alex, "/broadcast Nur 5$ &aheute");
        // Each argument is followed by a space, so "Nur 5$ &aheute" becomes "Nur 5$ §aheute " with
        // a trailing space, and & is turned into §.
        String line = msg("broadcast.format").replace("%message%", "Nur 5$ §aheute ");
        assertEquals(line, last(alex));
        assertEquals(line, last(bo));
        assertEquals(line, Host.console().get(Host.console().size() - 1));
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "broadcast Hallo");
        assertEquals(msg("broadcast.format").replace("%message%", "Hallo "), last(bo));
    }

    @Test
    void chatclearPushes150BlankLinesExceptForBypass() {
        Player alex = join("Alex", "core.chatclear"), bo = join("Bo"), cy = join("Cy", "core.chatclear.bypass");
        bo.clearReceived();
        cy.clearReceived();
        Host.type(alex, "/chatclear");
        List<String> got = bo.getReceived();
        // 152 lines: the global notice, then 150 blank lines, then the notice again.
        assertEquals(152, got.size());
        assertEquals(msg("chatclear.global", "Alex"), got.get(0));
        assertEquals(Collections.nCopies(150, ""), got.subList(1, 151));
        assertEquals(msg("chatclear.global", "Alex"), got.get(151));
        // A bypass holder gets only the notice and the bypass message, with no blank lines.
        assertEquals(java.util.Arrays.asList(msg("chatclear.global", "Alex"), msg("chatclear.bypass")), cy.getReceived());
    }

    @Test
    void chatclearOfOnePlayerAndItsBypassAndUsage() {
        Player alex = join("Alex", "core.chatclear"), bo = join("Bobby"), cy = join("Cy", "core.chatclear.bypass");
        bo.clearReceived();
        cy.clearReceived();
        // "bob" finds Bobby by a case-insensitive prefix.
        Host.type(alex, "/chatclear bob");
        // 151 lines: 150 blank ones, with index 149 the last of them, followed by the private
        // notice.
        assertEquals(151, bo.getReceived().size());
        assertEquals("", bo.getReceived().get(149));
        assertEquals(msg("chatclear.private.target", "Alex"), last(bo));
        assertEquals(msg("chatclear.private.admin", "Bobby"), last(alex));
        Host.type(alex, "/chatclear Cy");
        assertEquals(msg("chatclear.targetbypass", "Cy"), last(alex));
        assertTrue(cy.getReceived().isEmpty());
        // Two names are a usage error, and Bobby's count staying at 151 shows nothing more was
        // sent.
        Host.type(alex, "/chatclear Bobby Cy");
        assertEquals(msg("chatclear.usage"), last(alex));
        assertEquals(151, bo.getReceived().size());
    }

    @Test
    void editTogglesBuildModeAndRestoresLobbyItems() {
        Player alex = join("Alex", "core.edit", "core.customitem", "core.silentlobby");
        ItemStack[] lobbyItems = alex.getInventory().getContents();
        Host.type(alex, "/edit");
        assertEquals(msg("edit.join"), last(alex));
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        // In edit mode all 36 storage slots are empty.
        assertArrayEquals(new ItemStack[36], alex.getInventory().getContents());
        // join.gamemode is changed while edit mode is on, and leaving edit gives SURVIVAL, so the
        // mode is read from the config when the player leaves.
        plugin.getConfig().set("join.gamemode", "0");
        Host.type(alex, "/edit");
        assertEquals(msg("edit.leave"), last(alex));
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        // The lobby items come back in the same slots they had before /edit.
        assertArrayEquals(lobbyItems, alex.getInventory().getContents());
    }

    @Test
    void editOfAnotherPlayer() {
        Player alex = join("Alex", "core.edit"), bo = join("Bo");
        Host.type(alex, "/edit Bo");
        assertEquals(GameMode.CREATIVE, bo.getGameMode());
        assertNull(bo.getInventory().getItem(0));
        assertEquals(msg("edit.join", "Alex"), last(bo));
        assertEquals(msg("edit.otherjoin", "Bo"), last(alex));
        Host.type(alex, "/edit Bo");
        // Without a config change, a player leaving edit goes back to ADVENTURE and gets the
        // navigator in slot 0.
        assertEquals(GameMode.ADVENTURE, bo.getGameMode());
        assertEquals(cfg("items.navigator.name"), bo.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(msg("edit.otherleave", "Bo"), last(alex));
    }

    @Test
    void flyTogglesForSelfAndOthers() {
        Player alex = join("Alex", "core.fly"), bo = join("Bobby");
        Host.type(alex, "/fly");
        assertTrue(alex.getAllowFlight() && alex.isFlying());
        assertEquals(msg("fly.activate"), last(alex));
        Host.type(alex, "/fly");
        assertFalse(alex.getAllowFlight() || alex.isFlying());
        assertEquals(msg("fly.deactivate"), last(alex));
        // Turning fly on for another player by prefix sets them flying and tells the sender with
        // Bobby's full name.
        Host.type(alex, "/fly bob");
        assertTrue(bo.isFlying());
        assertEquals(msg("fly.otheractivate", "Bobby"), last(alex));
        // Turning it off for the other player sends fly.deactivate to Bobby.
        Host.type(alex, "/fly Bobby");
        assertFalse(bo.getAllowFlight());
        assertEquals(msg("fly.deactivate"), last(bo));
    }

    @Test
    void gamemodeByNumberOrNameForSelfAndOthers() {
        Player alex = join("Alex", "core.gamemode"), bo = join("Bo");
        Host.type(alex, "/gamemode 1");
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        assertEquals(msg("gamemode.format").replace("%gamemode%", "CREATIVE"), last(alex));
        // A mode can be given as a name in any case, followed by the target, and both messages
        // show the upper-case enum name.
        Host.type(alex, "/gamemode Spectator Bo");
        assertEquals(GameMode.SPECTATOR, bo.getGameMode());
        assertEquals(msg("gamemode.format").replace("%gamemode%", "SPECTATOR"), last(bo));
        assertEquals(msg("gamemode.targetformat", "Bo").replace("%gamemode%", "SPECTATOR"), last(alex));
    }

    @Test
    void globalmuteSilencesChatExceptBypassUntilToggledBack() {
        Player alex = join("Alex", "core.globalmute"), bo = join("Bo"), cy = join("Cy", "core.globalmute.bypass");
        Host.type(alex, "/globalmute");
        assertEquals(msg("globalmute.activate", "Alex"), last(bo));
        assertEquals(msg("globalmute.activate", "Alex"), last(alex));
        // Bo has no bypass, so his chat is refused and he is told why.
        Host.type(bo, "muted");
        assertEquals(msg("globalmute.nopermissionforchat"), last(bo));
        assertEquals(msg("globalmute.activate", "Alex"), last(cy));
        Host.type(cy, "bypass");
        // endsWith is used because the chat format around the text is not under test.
        assertTrue(last(bo).endsWith("bypass"));
        Host.type(alex, "/globalmute");
        assertEquals(msg("globalmute.deactivate", "Alex"), last(cy));
        Host.type(bo, "free");
        assertTrue(last(cy).endsWith("free"));
    }

    @Test
    void setSpawnWritesLocationsAndLobbyTeleportsThere() {
        Player alex = join("Alex", "core.set");
        Host.type(alex, "/lobby");
        // Alex holds core.set, so for an unset spawn he gets the admin variant naming "Spawn".
        assertEquals(msg("navigator.missingposition.admin").replace("%position%", "Spawn"), last(alex));
        alex.teleport(new Location(world, 3.5, 70, -2.5, 90f, 10f));
        // "SPAWN" is stored under the lower-case key spawn, which the reads of the file below
        // check.
        Host.type(alex, "/set SPAWN");
        assertEquals(msg("set.format").replace("%position%", "Spawn"), last(alex));
        // Reading the file itself shows that /set writes locations.yml to disk and doesn't only
        // keep the value in memory.
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/Lobby/locations.yml"));
        assertEquals("world", saved.getString("spawn.World"));
        assertEquals(3.5, saved.getDouble("spawn.X"));
        assertEquals(70, saved.getDouble("spawn.Y"));
        assertEquals(90, saved.getDouble("spawn.Yaw"));
        // Alex is still standing in the lobby world, so /lobby refuses.
        Host.type(alex, "/lobby");
        assertEquals(msg("lobby.alreadyinlobby"), last(alex));
        // From another world, /lobby teleports to the saved spawn, including its yaw.
        alex.teleport(Host.world("farm").getSpawnLocation());
        Host.type(alex, "/lobby");
        assertEquals(msg("lobby.teleporttolobby"), last(alex));
        Location at = alex.getLocation();
        assertEquals(world, at.getWorld());
        assertEquals(3.5, at.getX());
        assertEquals(-2.5, at.getZ());
        assertEquals(90f, at.getYaw());
    }

    @Test
    void lobbyhelpListsTheCommands() {
        Player alex = join("Alex", "core.information");
        alex.clearReceived();
        Host.type(alex, "/lobbyhelp");
        // The help is 19 lines long; one known line is checked by its exact text.
        assertEquals(19, alex.getReceived().size());
        assertTrue(alex.getReceived().contains("§8» §e/vanish §8- §7Macht dich vor allen Spielern unsichtbar"));
    }

    @Test
    void teleportCommandsMoveThePlayers() {
        Player alex = join("Alex", "core.teleport", "core.teleporthere", "core.teleportall"), bo = join("Bobby"), cy = join("Cy");
        bo.teleport(new Location(world, 10, 64, 10));
        // "bob" resolves to Bobby by prefix here as well.
        Host.type(alex, "/teleport bob");
        assertEquals(10, alex.getLocation().getX());
        assertEquals(msg("teleport.teleport.sender", "Bobby"), last(alex));
        assertEquals(msg("teleport.teleport.target", "Alex"), last(bo));
        alex.teleport(new Location(world, -20, 64, 5));
        Host.type(alex, "/teleporthere Cy");
        assertEquals(-20, cy.getLocation().getX());
        assertEquals(msg("teleporthere.teleport.sender", "Cy"), last(alex));
        assertEquals(msg("teleporthere.teleport.target", "Alex"), last(cy));
        alex.teleport(new Location(world, 30, 64, 30));
        Host.type(alex, "/teleportall");
        assertEquals(30, bo.getLocation().getX());
        assertEquals(30, cy.getLocation().getZ());
        assertEquals(msg("teleportall.teleport.players", "Alex"), last(cy));
        assertEquals(msg("teleportall.teleport.sender"), last(alex));
    }

    @Test
    void vanishHidesAndShowsButTogglerViewersKeepHiding() {
        Player alex = join("Alex", "core.vanish"), bo = join("Bo"), cy = join("Cy");
        // Cy uses hotbar slot 1, the toggler, to hide players before Alex vanishes, so Cy must
        // still not see Alex after Alex reappears.
        Host.hold(cy, 1);
        Host.use(cy);
        Host.type(alex, "/vanish");
        assertEquals(msg("vanish.activate"), last(alex));
        assertFalse(bo.canSee(alex));
        Host.type(alex, "/vanish");
        assertEquals(msg("vanish.deactivate"), last(alex));
        assertTrue(bo.canSee(alex));
        assertFalse(cy.canSee(alex));
    }

    @Test
    void permissionIsCheckedBeforeArguments() {
        Player bo = join("Bo");
        for(String line : new String[] {"/broadcast", "/chatclear a b", "/edit a b", "/fly a b", "/gamemode", "/globalmute x", "/lobbyhelp", "/set", "/teleport", "/teleportall x", "/teleporthere", "/vanish x"}) {
            Host.type(bo, line);
            assertEquals(msg("nopermissions"), last(bo), line);
        }
    }

    @Test
    void wrongArgumentsGiveEachCommandsUsage() {
        Player op = join("Op", "op");
        // Each line has a bad argument count or a value the command rejects.
        for(String line : new String[] {"/broadcast", "/chatclear a b", "/edit a b", "/fly a b", "/gamemode", "/gamemode 7", "/gamemode 4 Op", "/gamemode 1 Op x", "/globalmute x", "/set", "/set 9", "/set 1 2", "/teleport", "/teleport a b", "/teleportall x", "/teleporthere", "/vanish x"}) {
            Host.type(op, line);
            // The expected key is built from the command word: "/gamemode 7" becomes
            // gamemode.usage.
            assertEquals(msg(line.substring(1).split(" ")[0] + ".usage"), last(op), line);
        }
        // Op stays in ADVENTURE, so none of the rejected gamemode lines changed the mode.
        assertEquals(GameMode.ADVENTURE, op.getGameMode());
    }

    @Test
    void unknownPlayerIsNamedAsTyped() {
        Player op = join("Op", "op");
        join("Nobodyelse");
        // The reply quotes the name exactly as it was typed, even though no online player matches
        // it.
        for(String line : new String[] {"/chatclear Niemand", "/edit Niemand", "/fly Niemand", "/gamemode 1 Niemand", "/teleport Niemand", "/teleporthere Niemand"}) {
            Host.type(op, line);
            assertEquals(msg("playernotonline", "Niemand"), last(op), line);
        }
        // /edit needs the exact name, the others also match a prefix
        Host.type(op, "/edit Nobody");
        // Nobodyelse is online, yet "Nobody" is not found by /edit, since /edit needs the exact
        // name.
        assertEquals(msg("playernotonline", "Nobody"), last(op));
    }

    @Test
    void consoleIsToldToBeAPlayer() {
        for(String command : new String[] {"chatclear", "edit", "fly", "gamemode 1", "globalmute", "lobby", "set spawn", "teleport Bo", "teleportall", "teleporthere Bo", "vanish"}) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            // The last console line is checked after each command, so each one must answer the
            // console on its own.
            assertEquals("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können.", Host.console().get(Host.console().size() - 1), command);
        }
    }
}
