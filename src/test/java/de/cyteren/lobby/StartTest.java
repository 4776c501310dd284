/*
 * Checks the plug-in's start-up: that enabling writes config.yml and messages.yml, registers each
 * listed command and gives a joining player the navigator item, and that text an owner edits in
 * those files is used after a restart. The helpers join, cfg, last and restart come from the
 * LobbyTest base class.
 */
package de.cyteren.lobby;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Host;

class StartTest extends LobbyTest {

    @Test
    void enableWritesConfigAndMessagesAndRegistersCommandsAndListeners() {
        assertTrue(new File("plugins/Lobby/config.yml").isFile());
        assertTrue(new File("plugins/Lobby/messages.yml").isFile());
        // Server.registerCommand adds a "/name" help topic for each registered name and alias, so
        // finding a topic shows the command was registered; the name also serves as the failure
        // message, so the report names the missing command.
        for(String command : new String[] {"broadcast", "chatclear", "edit", "fly", "gamemode", "globalmute", "lobby", "lobbyhelp", "set", "teleport", "teleportall", "teleporthere", "vanish"}) {
            assertNotNull(Bukkit.getHelpMap().getHelpTopic("/" + command), command);
        }
        assertEquals("1.0", Lobby.version);
        Player alex = join("Alex");
        assertEquals(Material.COMPASS, alex.getInventory().getItem(0).getType());
        assertEquals(cfg("items.navigator.name"), alex.getInventory().getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void ownerEditsSurviveARestart() throws Exception {
        File config = new File("plugins/Lobby/config.yml");
        File messages = new File("plugins/Lobby/messages.yml");
        // The edit replaces a known default string; if that default text changes, replace() leaves
        // the file as it was and the asserts after the restart fail.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("&eNavigator &8» &7Rechtsklick", "&aKompass").getBytes(StandardCharsets.UTF_8));
        Files.write(messages.toPath(), new String(Files.readAllBytes(messages.toPath()), StandardCharsets.UTF_8)
                .replace("Du kannst nun fliegen.", "Abheben!").getBytes(StandardCharsets.UTF_8));

        // The files are changed on disk before this call, so the plug-in must read them again on
        // load rather than keep what it held before.
        restart();

        Player alex = join("Alex", "core.fly");
        // The "&a" written into the file comes back as "§a", so colour codes in config text are
        // converted when the item name is built.
        assertEquals("§aKompass", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
        Host.type(alex, "/fly");
        assertTrue(last(alex).endsWith("Abheben!"));
        // Also proves that loading messages.yml again does not overwrite the owner's text with the
        // defaults.
        assertTrue(new String(Files.readAllBytes(messages.toPath()), StandardCharsets.UTF_8).contains("Abheben!"));
    }

}
