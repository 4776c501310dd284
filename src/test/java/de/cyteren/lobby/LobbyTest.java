package de.cyteren.lobby;

import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/**
 * Starts the stand-in server and enables the plug-in from plugin.yml before each test. The plug-in
 * keeps its state in static fields and static configurations, so those start clean too.
 */
abstract class LobbyTest {

    Lobby plugin;
    World world;

    @BeforeEach
    void enable() {
        Host.delete(new File("plugins"));
        restart();
    }

    /** A restart as the console start does it: plugins/ stays as it is, a new server loads the plug-in. */
    void restart() {
        for(List<Player> list : new List[] {Lobby.edit, Lobby.fly, Lobby.toggler, Lobby.jetpack, Lobby.doublejump, Lobby.vanish, Lobby.shield, Lobby.silent}) {
            list.clear();
        }
        Lobby.ballon.clear();
        Lobby.broadcastlist.clear();
        Lobby.globalmute = false;
        Lobby.updateavailable = false;
        Host.start();
        MessagesUtil.cfg = YamlConfiguration.loadConfiguration(MessagesUtil.file);
        LocationUtil.cfg = YamlConfiguration.loadConfiguration(LocationUtil.file);
        plugin = (Lobby) Host.load();
        world = Bukkit.getWorld("world");
    }

    /** Joins a player who holds these permission nodes from the start ("op" makes an operator). */
    Player join(String name, String... nodes) {
        for(String node : nodes) {
            if(node.equals("op")) {
                Host.server().setOp(name, true);
            } else {
                Host.server().grant(name, node);
            }
        }
        return Host.join(name);
    }

    /** The messages.yml text of that key with the prefix and colours filled in, as the plug-in sends it. */
    static String msg(String key) {
        return MessagesUtil.cfg.getString(key).replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§");
    }

    /** The config.yml text of that key with colours filled in. */
    String cfg(String key) {
        return plugin.getConfig().getString(key).replaceAll("&", "§");
    }

    static String last(Player p) {
        List<String> received = p.getReceived();
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

}
