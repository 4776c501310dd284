/*
 * Keeps named positions in a YAML configuration loaded once from plugins/Lobby/locations.yml,
 * relative to the server's working directory. saveLocation and loadLocation work only in memory,
 * and saveConfig must be called to write the file.
 */
package de.cyteren.lobby.utils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the positions set with /set in locations.yml, one section per name with World, X, Y, Z,
 * Yaw and Pitch.
 */
public class LocationUtil {

    public static File file = new File("plugins/Lobby", "locations.yml");
    /**
     * Loaded when the class initialises; if the file is missing, the configuration starts empty.
     */
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    /**
     * A name that was saved before is overwritten key by key.
     */
    public static void saveLocation(Location loc, String name) {
        cfg.set(name + ".World", loc.getWorld().getName());
        cfg.set(name + ".X", loc.getX());
        cfg.set(name + ".Y", loc.getY());
        cfg.set(name + ".Z", loc.getZ());
        cfg.set(name + ".Yaw", loc.getYaw());
        cfg.set(name + ".Pitch", loc.getPitch());
    }

    public static Location loadLocation(String name) {
        // Missing coordinates, yaw and pitch read as 0 through getDouble.
        return new Location(Bukkit.getWorld(cfg.getString(name + ".World")), cfg.getDouble(name + ".X"), cfg.getDouble(name + ".Y"), cfg.getDouble(name + ".Z"), (float) cfg.getDouble(name + ".Yaw"), (float) cfg.getDouble(name + ".Pitch"));
    }

    public static void saveConfig() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            // A failed write is logged at SEVERE and not rethrown, so the in-memory values stay
            // changed while the file does not.
            Logger.getLogger(LocationUtil.class.getName()).log(Level.SEVERE, null, e);
        }
    }

}
