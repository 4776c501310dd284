/*
 * Tests the update check that runs while the plug-in enables. enableWithLatest points the JVM's
 * http.proxyPort property at a lookup answering with a chosen version, then enables. The tests
 * read the static Lobby.updateavailable flag, the console lines and the messages sent to players
 * who join afterwards.
 */
package de.cyteren.lobby;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.VersionLookup;

class UpdateTest extends LobbyTest {

    /** Starts the plug-in again while the version lookup stand-in announces this version. */
    private void enableWithLatest(String latest) {
        VersionLookup lookup = VersionLookup.start(latest);
        // With the proxy port set to the lookup's port, the plug-in's HTTP request during enable()
        // gets the chosen version as its answer.
        System.setProperty("http.proxyPort", String.valueOf(lookup.port()));
        try {
            enable();
        } finally {
            lookup.stop();
            System.setProperty("http.proxyPort", "9");
        }
    }

    @Test
    void newerVersionIsAnnouncedToAdminsOnJoin() {
        enableWithLatest("2.0");
        assertTrue(Lobby.updateavailable);
        assertTrue(Host.console().contains("§cLobby §8> §7Ein §cneues Update §7wurde gefunden! Version §e2.0"));
        List<String> admin = join("Admin", "core.information").getReceived();
        assertTrue(admin.contains("§cLobby §8» §cEin neues Update wurde gefunden!"));
        assertTrue(admin.contains("§cLobby §8» §7https://www.spigotmc.org/resources/%C2%BB-lobby-de.35799/"));
        // Alex joins without core.information, so he must not get the update line that the admin
        // got.
        Player alex = join("Alex");
        assertFalse(alex.getReceived().contains("§cLobby §8» §cEin neues Update wurde gefunden!"));
    }

    @Test
    void sameVersionAndNoConnection() {
        enableWithLatest("1.0");
        assertFalse(Lobby.updateavailable);
        assertTrue(Host.console().contains("§aLobby §8> §7Es konnten §akeine Updates gefunden §7werden."));
        assertFalse(join("Admin", "core.information").getReceived().contains("§cLobby §8» §cEin neues Update wurde gefunden!"));

        // the plug-in as enabled before each test: no lookup answers on the proxy port
        enable();
        // With no answer the flag stays false, and the console shows the connection failure line
        // instead of the no-update line.
        assertFalse(Lobby.updateavailable);
        assertTrue(Host.console().contains("§cLobby §8> §7Verbindung zu SpigotMC.org konnte §cnicht hergestellt werden§7."));
    }

}
