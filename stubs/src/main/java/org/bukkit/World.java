// Stand-in for the Bukkit/Spigot API (stubs/): a world holding block types, entities and a spawn point.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {

    private final Server server;
    private final String name;
    private final UUID uid;
    private Location spawn;
    /** Non-AIR block types by position; every position not in here is AIR. */
    private final Map<String, Material> blocks = new HashMap<String, Material>();
    /** Entities other than players, in spawn order. Players are found through the server's online list. */
    private final List<Entity> entities = new ArrayList<Entity>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    public String getName() {
        return name;
    }

    public UUID getUID() {
        return uid;
    }

    public Server getServer() {
        return server;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** Backs Block.getType(). */
    public Material getTypeAt(int x, int y, int z) {
        Material type = blocks.get(key(x, y, z));
        return type == null ? Material.AIR : type;
    }

    /** Backs Block.setType(Material). */
    public void setTypeAt(int x, int y, int z, Material type) {
        if (type == null || type == Material.AIR) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), type);
        }
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    /** Spawns a new entity of the given type at a copy of the location. */
    public Entity spawnEntity(Location location, EntityType type) {
        if (location == null || type == null) {
            throw new IllegalArgumentException("Location and type must not be null");
        }
        Location at = location.clone();
        at.setWorld(this);
        Entity entity;
        switch (type) {
            case ARMOR_STAND:
                entity = new ArmorStand(at);
                break;
            case CREEPER:
                entity = new LivingEntity(type, at);
                break;
            case DROPPED_ITEM:
                throw new IllegalArgumentException("Use dropItem(Location, ItemStack) for dropped items");
            case PLAYER:
                throw new IllegalArgumentException("Players cannot be spawned; they join");
            default:
                entity = new Entity(type, at);
                break;
        }
        entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            throw new IllegalArgumentException("Cannot drop an empty item");
        }
        Location at = location.clone();
        at.setWorld(this);
        Item entity = new Item(at);
        entities.add(entity);
        return entity;
    }

    /** All live entities of this world, players included. */
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<Entity>(entities);
        all.addAll(getPlayers());
        return all;
    }

    /** Online players whose location is in this world. */
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<Player>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    /** Host-side: an entity moved into this world. */
    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    /** Host-side: an entity left this world or was removed. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public String toString() {
        return "World{name=" + name + "}";
    }
}
