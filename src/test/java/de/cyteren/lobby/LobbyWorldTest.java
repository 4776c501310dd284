/*
 * Drives the lobby's world listeners through Host and checks, event by event, which ones come back
 * cancelled. The protection cases fire hand-built Bukkit events at a player in the lobby world
 * "world", at one who has switched on /edit, and at one in a second world made by Host.world. The
 * movement cases step players with Host.move and rely on the listener seeing the position before
 * each step, so one step is needed to arm a check and a second to trip it. The features menu case
 * then chains menu clicks, sneaks and jumps to switch jetpack and double jump on and off.
 */
package de.cyteren.lobby;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.Host;

class LobbyWorldTest extends LobbyTest {

    /**
     * Fires the event through Host and reads the flag back; each event given here must implement
     * Cancellable or the cast throws.
     */
    private static boolean cancelled(Event e) {
        return ((Cancellable) Host.fire(e)).isCancelled();
    }

    @Test
    void everyProtectionEventIsCancelledInTheLobby() {
        Player alex = join("Alex");
        Player bea = join("Bea");
        Location at = alex.getLocation();
        // Both the creeper and the dropped stone sit at the player's own position, so they are in
        // the lobby world.
        Entity creeper = world.spawnEntity(at, EntityType.CREEPER);
        Item item = world.dropItem(at, new ItemStack(Material.STONE));
        assertTrue(cancelled(new BlockPlaceEvent(world.getBlockAt(1, 64, 0), alex)));
        assertTrue(cancelled(new EntityDamageByEntityEvent(alex, bea, 1)));
        // Only damage between two players is blocked; a creeper hitting a player goes through.
        assertFalse(cancelled(new EntityDamageByEntityEvent(creeper, bea, 1)));
        assertTrue(cancelled(new ExplosionPrimeEvent(creeper)));
        assertTrue(cancelled(new EntityExplodeEvent(creeper)));
        // Cancelling the explosion is not all: the creeper itself is removed as well.
        assertTrue(creeper.isDead());
        assertTrue(cancelled(new FoodLevelChangeEvent(alex, 5)));
        assertTrue(cancelled(new LeavesDecayEvent(world.getBlockAt(2, 64, 0))));
        assertTrue(cancelled(new PlayerAchievementAwardedEvent(alex)));
        assertTrue(cancelled(new PlayerArmorStandManipulateEvent(alex, (ArmorStand) world.spawnEntity(at, EntityType.ARMOR_STAND))));
        assertTrue(cancelled(new PlayerBucketEmptyEvent(alex)));
        assertTrue(cancelled(new PlayerBucketFillEvent(alex)));
        assertTrue(cancelled(new PlayerDropItemEvent(alex, item)));
        assertTrue(cancelled(new PlayerInteractEntityEvent(alex, world.spawnEntity(at, EntityType.ITEM_FRAME))));
        // Right-clicking a player stays allowed, while the item frame one line above is blocked.
        assertFalse(cancelled(new PlayerInteractEntityEvent(alex, bea)));
        assertTrue(cancelled(new PlayerItemConsumeEvent(alex, new ItemStack(Material.GOLDEN_APPLE))));
        assertTrue(cancelled(new PlayerInteractEvent(alex, Action.PHYSICAL, null)));
        // Pickup is blocked and the item is also removed from the world, so the stone must still
        // be alive here to show that the pickup event is what removes it.
        assertFalse(item.isDead());
        assertTrue(cancelled(new PlayerPickupItemEvent(alex, item)));
        assertTrue(item.isDead());
        assertFalse(world.getEntities().contains(item));
        // raw 32 of the own crafting view (5 slots) is hotbar slot 0, the navigator
        Host.click(alex, 32);
        // The click is cancelled, so the compass stays in slot 0 and nothing ends up on the
        // cursor.
        assertEquals(Material.COMPASS, alex.getInventory().getItem(0).getType());
        assertNull(alex.getItemOnCursor());
    }

    @Test
    void editPlayersAreExemptWhereTheCodeSaysAndOtherWorldsAreNotProtected() {
        // /edit needs core.edit and puts Alex into creative mode, as the assert below checks.
        Player alex = join("Alex", "core.edit");
        Player bea = join("Bea");
        Host.type(alex, "/edit");
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        Location at = alex.getLocation();
        Item item = world.dropItem(at, new ItemStack(Material.STONE));
        // Each build and interaction event that the lobby blocks for others passes for an edit
        // player, pickup included, which is why the stone is still alive afterwards.
        for(Event e : new Event[] {new BlockPlaceEvent(world.getBlockAt(1, 64, 0), alex), new EntityDamageByEntityEvent(alex, bea, 1),
                new PlayerArmorStandManipulateEvent(alex, (ArmorStand) world.spawnEntity(at, EntityType.ARMOR_STAND)),
                new PlayerBucketEmptyEvent(alex), new PlayerBucketFillEvent(alex), new PlayerDropItemEvent(alex, item),
                new PlayerInteractEntityEvent(alex, world.spawnEntity(at, EntityType.ITEM_FRAME)),
                new PlayerInteractEvent(alex, Action.PHYSICAL, null), new PlayerPickupItemEvent(alex, item)}) {
            assertFalse(cancelled(e), e.getEventName());
        }
        assertFalse(item.isDead());
        // Eating, achievements and hunger stay cancelled even in edit mode.
        for(Event e : new Event[] {new PlayerItemConsumeEvent(alex, new ItemStack(Material.GOLDEN_APPLE)),
                new PlayerAchievementAwardedEvent(alex), new FoodLevelChangeEvent(alex, 5)}) {
            assertTrue(cancelled(e), e.getEventName());
        }
        alex.getInventory().setItem(0, new ItemStack(Material.STONE));
        Host.click(alex, 32);
        // The same raw slot 32 click now goes through, so the stone leaves hotbar slot 0.
        assertNull(alex.getInventory().getItem(0));

        // A second world gets no protection at all: every event below, including those cancelled
        // for Alex, passes for Cleo.
        World other = Host.world("other");
        Player cleo = join("Cleo");
        cleo.teleport(other.getSpawnLocation());
        Location there = cleo.getLocation();
        Entity creeper = other.spawnEntity(there, EntityType.CREEPER);
        Item loot = other.dropItem(there, new ItemStack(Material.STONE));
        Block leaves = other.getBlockAt(2, 64, 0);
        for(Event e : new Event[] {new BlockPlaceEvent(other.getBlockAt(1, 64, 0), cleo), new EntityDamageByEntityEvent(cleo, bea, 1),
                new ExplosionPrimeEvent(creeper), new EntityExplodeEvent(creeper), new FoodLevelChangeEvent(cleo, 5),
                new LeavesDecayEvent(leaves), new PlayerAchievementAwardedEvent(cleo),
                new PlayerArmorStandManipulateEvent(cleo, (ArmorStand) other.spawnEntity(there, EntityType.ARMOR_STAND)),
                new PlayerBucketEmptyEvent(cleo), new PlayerBucketFillEvent(cleo), new PlayerDropItemEvent(cleo, loot),
                new PlayerInteractEntityEvent(cleo, other.spawnEntity(there, EntityType.ITEM_FRAME)),
                new PlayerItemConsumeEvent(cleo, new ItemStack(Material.GOLDEN_APPLE)),
                new PlayerInteractEvent(cleo, Action.PHYSICAL, null), new PlayerPickupItemEvent(cleo, loot)}) {
            assertFalse(cancelled(e), e.getEventName());
        }
        assertFalse(creeper.isDead());
        assertFalse(loot.isDead());
        cleo.getInventory().setItem(0, new ItemStack(Material.STONE));
        Host.click(cleo, 32);
        assertNull(cleo.getInventory().getItem(0));
    }

    @Test
    void jumpPadLaunchesOnlyOverARedstoneBlock() {
        Player alex = join("Alex");
        // The pressure plate is at y 64 and the redstone block two below it at y 62; the pad only
        // fires when both are there.
        world.getBlockAt(0, 64, 0).setType(Material.STONE_PLATE);
        world.getBlockAt(0, 62, 0).setType(Material.REDSTONE_BLOCK);
        Host.move(alex, new Location(world, 0.5, 64, 0.6));
        // looking along +z (yaw 0, pitch 0)
        assertEquals(new Vector(0, plugin.getConfig().getDouble("jumppads.hight"), plugin.getConfig().getDouble("jumppads.lenght")), alex.getVelocity());
        world.getBlockAt(0, 62, 0).setType(Material.AIR);
        alex.setVelocity(new Vector());
        // With the redstone gone the step onto the plate leaves the velocity at zero.
        Host.move(alex, new Location(world, 0.5, 64, 0.7));
        assertEquals(new Vector(), alex.getVelocity());
    }

    @Test
    void worldBorderPushesBackThenTeleportsToSpawnExceptEditPlayers() {
        Player alex = join("Alex", "core.set", "core.edit");
        Host.type(alex, "/set spawn");
        Location spawn = alex.getLocation();
        double radius = plugin.getConfig().getDouble("worldborder.radius");
        // One block past the radius in +x from x 0.5; further is one more block out, so the second
        // step starts outside.
        Location out = new Location(world, 0.5 + radius + 1, 64, 0.5);
        Location further = out.clone().add(1, 0, 0);
        // the move listener reads the player's position before the step, so the second step outside is caught
        Host.move(alex, out);
        Host.move(alex, further);
        // The push points back toward -x with a small lift.
        assertEquals(new Vector(-1.25, 0.5, 0), alex.getVelocity());
        // After 40 ticks outside the player is sent to the spawn saved by /set spawn and gets the
        // worldborder.leave message.
        Host.tick(40);
        assertEquals(spawn, alex.getLocation());
        assertEquals(msg("worldborder.leave"), last(alex));

        alex.clearReceived();
        Location inside = new Location(world, 5.5, 64, 0.5);
        Host.move(alex, out);
        Host.move(alex, further);
        // Stepping back inside before the 40 ticks run out calls the teleport off and no message
        // is sent.
        Host.move(alex, inside);
        Host.tick(40);
        assertEquals(inside, alex.getLocation());
        assertTrue(alex.getReceived().isEmpty());

        // /edit exempts Alex from the border: no push, no teleport, and he stays at the far
        // position.
        Host.type(alex, "/edit");
        alex.setVelocity(new Vector());
        Host.move(alex, out);
        Host.move(alex, further);
        Host.tick(40);
        assertEquals(new Vector(), alex.getVelocity());
        assertEquals(further, alex.getLocation());
    }

    @Test
    void fallingIntoTheVoidTeleportsToSpawn() {
        Player alex = join("Alex", "core.set");
        Host.type(alex, "/set spawn");
        Location spawn = alex.getLocation();
        // Two steps below y 0; as with the border, the second step is the one whose earlier
        // position the listener reads.
        Host.move(alex, new Location(world, 0.5, -5, 0.5));
        Host.move(alex, new Location(world, 0.5, -6, 0.5));
        assertEquals(spawn, alex.getLocation());
    }

    /**
     * Selects the hotbar slot named by items.extras.slot, uses the item to open the extras menu,
     * then clicks raw slot 16 to open the features page within it.
     */
    private void openFeatures(Player p) {
        Host.hold(p, Integer.parseInt(cfg("items.extras.slot")));
        Host.use(p);
        Host.click(p, 16);
    }

    @Test
    void featuresMenuSwitchesJetpackAndDoubleJump() {
        Player alex = join("Alex", "core.feature.jetpack", "core.feature.doublejump");
        Player bea = join("Bea");
        openFeatures(alex);
        // The features page title joins the menu name and the features name with " §8» §r".
        assertEquals(cfg("extras.inventoryname") + " §8» §r" + cfg("extras.features.name"), alex.getOpenInventory().getTitle());
        // Slot 10 switches the jetpack and slot 13 double jump; each click closes the menu, so it
        // is opened again in between.
        Host.click(alex, 10);
        assertEquals(msg("extras.features.jetpack.activate"), last(alex));
        openFeatures(alex);
        Host.click(alex, 13);
        assertEquals(msg("extras.features.doublejump.activate"), last(alex));
        assertTrue(Lobby.jetpack.contains(alex) && Lobby.doublejump.contains(alex) && alex.getAllowFlight());

        // Bea lacks both feature permissions, so each click only answers with a nopermissions
        // message and sets nothing.
        openFeatures(bea);
        Host.click(bea, 10);
        assertEquals(msg("extras.features.jetpack.nopermissions"), last(bea));
        bea.clearReceived();
        openFeatures(bea);
        Host.click(bea, 13);
        assertEquals(msg("extras.features.doublejump.nopermissions"), last(bea));
        assertFalse(Lobby.jetpack.contains(bea) || Lobby.doublejump.contains(bea) || bea.getAllowFlight());

        // Sneaking with the jetpack on gives an upward push; without it the velocity stays zero.
        Host.sneak(alex);
        assertTrue(alex.getVelocity().getY() > 0);
        Host.sneak(bea);
        assertEquals(new Vector(), bea.getVelocity());

        alex.setVelocity(new Vector());
        Host.move(alex, new Location(world, 0.5, 70, 0.5));
        // The first jump in the air gives an upward push and takes flight away, so a second jump
        // before landing does nothing.
        Host.jump(alex);
        assertTrue(alex.getVelocity().getY() > 0);
        assertFalse(alex.isFlying() || alex.getAllowFlight());
        alex.setVelocity(new Vector());
        Host.jump(alex);
        assertEquals(new Vector(), alex.getVelocity());
        // landing, then a step on the ground: the listener reads the position before the step
        Host.move(alex, new Location(world, 0.5, 64, 0.5));
        Host.move(alex, new Location(world, 0.5, 64, 0.6));
        assertTrue(alex.getAllowFlight());
        Host.move(alex, new Location(world, 0.5, 70, 0.6));
        Host.jump(alex);
        assertTrue(alex.getVelocity().getY() > 0);
        assertFalse(alex.isFlying());

        // Clicking slot 10 again turns the jetpack off and removes Alex from Lobby.jetpack.
        openFeatures(alex);
        Host.click(alex, 10);
        assertEquals(msg("extras.features.jetpack.deactivate"), last(alex));
        assertFalse(Lobby.jetpack.contains(alex));
    }

}
