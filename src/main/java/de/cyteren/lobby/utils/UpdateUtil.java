/*
 * Asks a remote version endpoint for the plugin's latest version string and compares it with
 * Lobby.version, reporting the outcome on the server console. A differing version sets the shared
 * flag Lobby.updateavailable to true; a match leaves the flag untouched. The request runs
 * synchronously on the calling thread, and any exception ends the check with a connection-failure
 * message.
 */
package de.cyteren.lobby.utils;

import de.cyteren.lobby.Lobby;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;

public class UpdateUtil {

    /**
     * Sent as the resource field of the request body.
     */
    static int id = 35799;

    public static void checkforUpdates() {
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("§eLobby §8> §7Es wird nach Updates gesucht..");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
            // Enabling output is required before getOutputStream can supply the POST body written
            // below.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Form-encoded body with two fields, key and resource, joined by &.
            conn.getOutputStream().write(("key=YOUR_API_KEY&resource=" + id).getBytes("UTF-8"));
            // Only the first line of the response is read and taken as the version string.
            String version = new BufferedReader(new InputStreamReader(conn.getInputStream())).readLine();

            // Any case-insensitive difference from the running version counts as an update, with
            // no ordering of version numbers.
            if(!version.equalsIgnoreCase(Lobby.version)) {
                Bukkit.getConsoleSender().sendMessage("§cLobby §8> §7Ein §cneues Update §7wurde gefunden! Version §e" + version);
                Bukkit.getConsoleSender().sendMessage("");
                Lobby.updateavailable = true;
                // Returning here skips the no-update message below.
                return;
            }
            Bukkit.getConsoleSender().sendMessage("§aLobby §8> §7Es konnten §akeine Updates gefunden §7werden.");
            Bukkit.getConsoleSender().sendMessage("");
        } catch(Exception ex) {
            Bukkit.getConsoleSender().sendMessage("§cLobby §8> §7Verbindung zu SpigotMC.org konnte §cnicht hergestellt werden§7.");
            Bukkit.getConsoleSender().sendMessage("");
        }
    }

}
