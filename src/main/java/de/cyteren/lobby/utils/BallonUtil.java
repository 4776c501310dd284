package de.cyteren.lobby.utils;

import de.cyteren.lobby.Lobby;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A balloon is an invisible armour stand without gravity that wears the block as its helmet.
 * Lobby keeps it above its player.
 */
public class BallonUtil {

    public static void createBallon(Player p, Material material, int data) {
        ArmorStand ballon = (ArmorStand) p.getWorld().spawnEntity(p.getLocation().add(0, 2, 0), EntityType.ARMOR_STAND);
        ballon.setVisible(false);
        ballon.setGravity(false);
        ballon.setHelmet(new ItemStack(material, 1, (short) data));
        Lobby.ballon.put(p, ballon);
    }

    public static void deleteBallon(Player p) {
        if(Lobby.ballon.containsKey(p)) {
            Lobby.ballon.remove(p).remove();
        }
    }

}
