/*
 * Keeps the plugin's chat, title and tab-list message templates in a YAML file and shares them
 * through one static FileConfiguration that is filled from disk when the class is first used.
 * setupMessages registers a default for every key, including the action-bar broadcast list taken
 * from Lobby.broadcastlist, then turns on default copying and writes the file, so missing keys are
 * added while values already in the file stay as they are. loadConfig either writes a missing file
 * from the registered defaults or re-reads an existing one. save writes cfg back to the same file
 * and logs any I/O failure instead of throwing it. The templates carry %-delimited placeholders
 * and &-prefixed color codes.
 */
package de.cyteren.lobby.utils;

import de.cyteren.lobby.Lobby;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesUtil {

    /**
     * The relative path resolves against the server process's working directory, so the file lands
     * in the plugin folder only when the server is started from its root directory.
     */
    public static File file = new File("plugins/Lobby", "messages.yml");
    /**
     * Runs once at class initialization, before any method here; if the file does not exist yet,
     * cfg starts with no values and only the defaults added later fill it.
     */
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    /**
     * Must run before messages are read so that every key has a fallback; addDefault only sets the
     * default layer, so a value already loaded from the file for the same key wins.
     */
    public static void setupMessages() {

        // Most templates below begin with %prefix%, so changing this one value restyles nearly
        // every message.
        cfg.addDefault("prefix", "&eSystem &8┃");

        cfg.addDefault("nopermissions", "%prefix% &7Du hast &ckeine Berechtigung &7für diesen Befehl!");
        cfg.addDefault("playernotonline", "%prefix% &7Der Spieler &e%player% &7ist &cnicht online&7!");
        cfg.addDefault("unknowncommand", "%prefix% &7Der &cBefehl &e%command% &cexistiert nicht&7!");
        cfg.addDefault("worldborder.leave", "%prefix% &7Du kannst die &eMap &7nicht &cverlassen&7!");

        cfg.addDefault("joinmessage", "");
        cfg.addDefault("leavemessage", "");

        cfg.addDefault("lobby.teleporttolobby", "%prefix% &7Du wurdest in die Lobby teleportiert.");
        cfg.addDefault("lobby.alreadyinlobby", "%prefix% &cDu befindest dich bereits auf der Lobby.");

        cfg.addDefault("edit.join", "%prefix% &eBaumodus &7wurde &aaktiviert&7.");
        cfg.addDefault("edit.leave", "%prefix% &eBaumodus &7wurde &cdeaktiviert&7.");
        cfg.addDefault("edit.otherjoin", "%prefix% &eBaumodus &7für &e%player% &7wurde &aaktiviert&7.");
        cfg.addDefault("edit.otherleave", "%prefix% &eBaumodus &7für &e%player% &7wurde &cdeaktiviert&7.");
        cfg.addDefault("edit.usage", "%prefix% &7Verwendung: &e/edit &7| &e/edit <Spieler>");

        cfg.addDefault("fly.activate", "%prefix% &7Du kannst nun fliegen.");
        cfg.addDefault("fly.deactivate", "%prefix% &7Du kannst nun nicht mehr fliegen.");
        cfg.addDefault("fly.otheractivate", "%prefix% &7Der Spieler &e%player% &7kann nun fliegen.");
        cfg.addDefault("fly.otherdeactivate", "%prefix% &7Der Spieler &e%player% &7kann nun nicht mehr fliegen.");
        cfg.addDefault("fly.usage", "%prefix% &7Verwendung: &e/fly &7| &e/fly <Spieler>");

        cfg.addDefault("chatclear.global", "%prefix% &7Der Chat wurde von &e%player% &7geleert.");
        cfg.addDefault("chatclear.private.admin", "%prefix% &7Du hast den Chat von &e%player% &7geleert.");
        cfg.addDefault("chatclear.private.target", "%prefix% &7Dein Chat wurde von &e%player% &7geleert.");
        cfg.addDefault("chatclear.bypass", "%prefix% &7Der Chat wurde geleert, du kannst ihn aber &etrotzdem noch sehen&7.");
        cfg.addDefault("chatclear.targetbypass", "%prefix% &cDu kannst den Chat von &e%player% &cnicht leeren!");
        cfg.addDefault("chatclear.usage", "%prefix% &7Verwendung: &e/chatclear &7| &e/chatclear <Spieler>");

        // %gamemode% is a separate placeholder from %player%, which lets the target variant name
        // both the player and the mode in one line.
        cfg.addDefault("gamemode.format", "%prefix% &7Du bist nun im &e%gamemode%-Modus&7.");
        cfg.addDefault("gamemode.targetformat", "%prefix% &7Du hast &e%player% &7in den &e%gamemode%-Modus &7gesetzt.");
        cfg.addDefault("gamemode.usage", "%prefix% &7Verwendung: &e/gamemode <0, 1, 2, 3> &7| &e/gamemode <0, 1, 2, 3> <Spieler>");

        cfg.addDefault("set.format", "%prefix% &7Du hast die Position für '&e%position%&7' gesetzt.");
        cfg.addDefault("set.usage", "%prefix% &7Verwendung: &e/set <spawn, 1-8>");

        cfg.addDefault("vanish.activate", "%prefix% &7Du bist nun &efür alle Spieler komplett unsichtbar&7.");
        cfg.addDefault("vanish.deactivate", "%prefix% &7Alle Spieler &ekönnen dich nun wieder sehen&7.");
        cfg.addDefault("vanish.usage", "%prefix% &7Verwendung: &e/vanish");

        cfg.addDefault("teleport.teleport.sender", "%prefix% &7Du hast dich zu &e%player% &7teleportiert.");
        cfg.addDefault("teleport.teleport.target", "%prefix% &e%player% &7hat sich zu dir teleportiert.");
        cfg.addDefault("teleport.usage", "%prefix% &7Verwendung: &e/teleport <Spieler>");

        cfg.addDefault("teleportall.teleport.sender", "%prefix% &7Du hast &ealle Spieler &7zu dir teleportiert.");
        cfg.addDefault("teleportall.teleport.players", "%prefix% &7Du wurderst zu &e%player% &7teleportiert.");
        cfg.addDefault("teleportall.usage", "%prefix% &7Verwendung: &e/teleportall");

        cfg.addDefault("teleporthere.teleport.sender", "%prefix% &7Du hast &e%player% &7zu dir teleportiert.");
        cfg.addDefault("teleporthere.teleport.target", "%prefix% &e%player% &7hat dich zu sich teleportiert.");
        cfg.addDefault("teleporthere.usage", "%prefix% &7Verwendung: &e/teleporthere <Spieler>");

        cfg.addDefault("broadcast.format", "&cRundruf &8┃ &r%message%");
        cfg.addDefault("broadcast.usage", "%prefix% &7Verwendung: &e/broadcast <Nachricht>");

        cfg.addDefault("globalmute.activate", "%prefix% &7Der &eChat &7wurde von &e%player% &cdeaktiviert&7.");
        cfg.addDefault("globalmute.deactivate", "%prefix% &7Der &eChat &7wurde von &e%player% &7wieder &aaktiviert&7.");
        cfg.addDefault("globalmute.nopermissionforchat", "%prefix% &cDu kannst nicht schreiben, während der &eChat &cdeaktiviert ist.");
        cfg.addDefault("globalmute.usage", "%prefix% &7Verwendung: &e/globalmute");

        // The admin variant repeats %position% inside the suggested /set command, so one
        // substitution fills both spots, for example "spawn" gives both the name and "/set spawn".
        cfg.addDefault("navigator.missingposition.admin", "%prefix% &7Die Position '&e%position%&7' wurde noch &enicht gesetzt&7! Nutze &c/set %position%&7!");
        cfg.addDefault("navigator.missingposition.default", "%prefix% &7Dieser Spielmodus &cist noch nicht verfügbar!");
        cfg.addDefault("navigator.teleport", "%prefix% &7Du wurdest zu &e%position% &7teleportiert.");

        cfg.addDefault("toggler.showplayersmessage", "%prefix% &7Du &esiehst nun alle Spieler&7.");
        cfg.addDefault("toggler.hideplayersmessage", "%prefix% &7Du hast &ealle Spieler versteckt&7.");

        cfg.addDefault("silentlobby.activatemessage", "%prefix% &7Du hast die &5SilentLobby &aaktiviert&7.");
        cfg.addDefault("silentlobby.deactivatemessage", "%prefix% &7Du hast die &5SilentLobby &cdeaktiviert&7.");
        cfg.addDefault("silentlobby.chat", "%prefix% &cDu kannst den Chat in der &5SilentLobby &cnicht nutzen.");
        cfg.addDefault("silentlobby.blockeditem", "%prefix% &cDu kannst dieses Item in der &5SilentLobby &cnicht nutzen.");
        cfg.addDefault("silentlobby.blockedcommand", "%prefix% &cDu kannst diesen Befehl in der &5SilentLobby &cnicht nutzen.");

        cfg.addDefault("shield.activatemessage", "%prefix% &7Du hast das &5Schutzschild &aaktiviert&7.");
        cfg.addDefault("shield.deactivatemessage", "%prefix% &7Du hast das &5Schutzschild &cdeaktiviert&7.");

        cfg.addDefault("extras.hats.nopermissions", "%prefix% &cDu hast keine Rechte, um diesen Hut anzuziehen.");
        cfg.addDefault("extras.hats.equip", "%prefix% &7Du hast den Hut &e%hat% &7angezogen.");
        cfg.addDefault("extras.hats.remove", "%prefix% &7Dein Hut wurde entfernt");
        cfg.addDefault("extras.hats.removenoequip", "%prefix% &cDu hast keinen Hut, welchen du entfernen könntest.");

        cfg.addDefault("extras.boots.nopermissions", "%prefix% &cDu hast keine Rechte, um diese Schuhe anzuziehen.");
        cfg.addDefault("extras.boots.equip", "%prefix% &7Du hast die Schuhe &e%boots% &7angezogen.");
        cfg.addDefault("extras.boots.remove", "%prefix% &7Deine Schuhe wurden entfernt.");
        cfg.addDefault("extras.boots.removenoequip", "%prefix% &cDu trägst keine Schuhe, welche du entfernen könntest.");

        cfg.addDefault("extras.ballons.nopermissions", "%prefix% &cDu hast keine Rechte, um diesen Ballon zu nutzen.");
        cfg.addDefault("extras.ballons.equip", "%prefix% &7Du hast den Ballon %ballon% &7ausgewählt.");
        cfg.addDefault("extras.ballons.remove", "%prefix% &7Dein Ballon wurde entfernt.");
        cfg.addDefault("extras.ballons.removenoequip", "%prefix% &cDu hast keinen Ballon, welchen du entfernen könntest.");

        cfg.addDefault("extras.features.jetpack.activate", "%prefix% &7Du hast das &eJetpack &7aktiviert.");
        cfg.addDefault("extras.features.jetpack.deactivate", "%prefix% &7Du hast das &eJetpack &7deaktiviert.");
        cfg.addDefault("extras.features.jetpack.nopermissions", "%prefix% &cDu hast keine Rechte, um dieses Feature zu nutzen.");

        cfg.addDefault("extras.features.doublejump.activate", "%prefix% &7Du hast den &eDoppelsprung &7aktiviert.");
        cfg.addDefault("extras.features.doublejump.deactivate", "%prefix% &7Du hast den &eDoppelsprung &7deaktiviert.");
        cfg.addDefault("extras.features.doublejump.nopermissions", "%prefix% &cDu hast keine Rechte, um dieses Feature zu nutzen.");

        cfg.addDefault("titleonjoin.title", "&6Willkommen, &e%player%");
        cfg.addDefault("titleonjoin.subtitle", "&7auf DeinServer.de!");

        // %empty% tokens sit at the start, end and between parts of the header and footer, so the
        // displayed layout depends on how those tokens are replaced, not on literal line breaks.
        cfg.addDefault("tablist.header", "%empty%&eDeinServer.de &8× &7Dein Minecraft Netzwerk%empty%");
        cfg.addDefault("tablist.footer", "%empty%&eTeamSpeak &8» &7ts.DeinServer.de%empty%&7Folge uns auf &bTwitter&7! &8» &7@DeinServerDE%empty%");

        // Unlike the other keys this default is a list object rather than a string, and whatever
        // Lobby.broadcastlist holds at the moment of this call is what gets written for a new
        // file.
        cfg.addDefault("actionbarbroadcast.messages", Lobby.broadcastlist);

        // Without copyDefaults the save below would write only values read from disk, and the
        // defaults registered above would never appear in messages.yml.
        cfg.options().copyDefaults(true);
        save();
    }

    /**
     * Order matters: if this runs before setupMessages on a missing file, no defaults are
     * registered yet and the written file contains only what cfg already holds.
     */
    public static void loadConfig() {
        if(!file.exists()) {
            cfg.options().copyDefaults(true);
            save();
        } else {
            try {
                // Replaces the in-memory values with the file's current content; defaults
                // registered earlier live in a separate layer and still answer for keys the file
                // lacks.
                cfg.load(file);
            } catch (IOException | InvalidConfigurationException ex) {
                // Errors are logged at SEVERE and swallowed, so callers get no signal that the
                // reload failed and keep reading whatever cfg holds.
                Logger.getLogger(LocationUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Writes the whole configuration, including copied defaults, overwriting the file; shared by
     * setupMessages and loadConfig so both persist the same way.
     */
    public static void save() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            Logger.getLogger(LocationUtil.class.getName()).log(Level.SEVERE, null, e);
        }
    }

}
