// Stand-in for the Bukkit/Spigot API (stubs/): an entity with a position in a world, a velocity and a life.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int entityId = NEXT_ID.getAndIncrement();
    private final EntityType type;
    private final UUID uniqueId;
    /** Never null; its world is the entity's world. */
    protected Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean dead;
    private int fireTicks;

    public Entity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    protected Entity(EntityType type, Location location, UUID uniqueId) {
        if (location == null || location.getWorld() == null) {
            throw new IllegalArgumentException("An entity needs a location in a world");
        }
        this.type = type;
        this.location = location.clone();
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    /** A copy of the current location. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Moves the entity (changing worlds if the location is in another one). */
    public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) {
            throw new IllegalArgumentException("Teleport target needs a world");
        }
        if (isDead()) {
            return false;
        }
        World from = getWorld();
        location = to.clone();
        if (from != to.getWorld()) {
            from.removeEntity(this);
            to.getWorld().addEntity(this);
        }
        return true;
    }

    public boolean teleport(Entity target) {
        return teleport(target.getLocation());
    }

    /** Removes the entity from its world; it is dead afterwards. */
    public void remove() {
        dead = true;
        getWorld().removeEntity(this);
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isValid() {
        return !isDead();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    /**
     * Entities and online players of the same world whose position lies within x/y/z of this one on each
     * axis, except this entity itself.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<Entity>();
        for (Entity other : getWorld().getEntities()) {
            if (other == this || other.isDead()) {
                continue;
            }
            Location at = other.location;
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    /** Host-side: called once per server tick. */
    public void tick() {
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + entityId + ",type=" + type + ",location=" + location + "}";
    }
}
