// Stand-in for the Bukkit/Spigot API (stubs/): an entity with health and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private double health = 20;
    private double maxHealth = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected LivingEntity(EntityType type, Location location, UUID uniqueId) {
        super(type, location, uniqueId);
    }

    public double getHealth() {
        return health;
    }

    /** Health must lie within 0..getMaxHealth(). */
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth || Double.isNaN(health)) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", was " + health);
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    /** Max health must be positive; current health above it is lowered to it. */
    public void setMaxHealth(double maxHealth) {
        if (!(maxHealth > 0)) {
            throw new IllegalArgumentException("Max health must be greater than 0, was " + maxHealth);
        }
        this.maxHealth = maxHealth;
        if (health > maxHealth) {
            health = maxHealth;
        }
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }

    /** Adds the effect, replacing one of the same type. */
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, true);
    }

    /** Without force an existing stronger or longer effect of the same type is kept. */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect old = effects.get(effect.getType());
        if (old != null && !force) {
            if (old.getAmplifier() > effect.getAmplifier()
                    || (old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration())) {
                return false;
            }
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** A snapshot of the active effects. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    /** Host-side: one tick passes; effect durations run down and expired effects end. */
    @Override
    public void tick() {
        super.tick();
        Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PotionEffectType, PotionEffect> entry = it.next();
            PotionEffect effect = entry.getValue();
            if (effect.getDuration() <= 1) {
                it.remove();
            } else {
                entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier(),
                        effect.isAmbient(), effect.hasParticles()));
            }
        }
    }
}
