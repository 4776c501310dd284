/*
 * Exercises the hotbar items and the menus they open: use holds a slot and uses it, and Host.click
 * clicks a slot of the open menu. The cases cover the navigator and its saved positions, the
 * player toggler, silent lobby, the shield push, the custom item, and the extras menu with hats,
 * boots and balloons. Assertions look at item names and materials, messages received, visibility
 * between players, velocities, effects and the armour stands in the world.
 */
package de.cyteren.lobby;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.Host;

class ItemsTest extends LobbyTest {

    /**
     * The stack is read again after use because toggling items replace the stack in their slot.
     */
    private static ItemStack use(Player p, int slot) {
        Host.hold(p, slot);
        Host.use(p);
        return p.getInventory().getItem(slot);
    }

    private static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    /**
     * Balloons are the only armour stands expected here; removed stands are dead and are filtered
     * out.
     */
    private List<ArmorStand> balloons() {
        return world.getEntities().stream().filter(e -> e instanceof ArmorStand && !e.isDead()).map(e -> (ArmorStand) e).collect(Collectors.toList());
    }

    @Test
    void navigatorShowsPositionsAndTeleportsToSavedOnesOrSaysTheyAreMissing() {
        Player alex = join("Alex", "core.set", "core.information");
        Player bob = join("Bob");
        use(alex, 0);
        Inventory menu = alex.getOpenInventory().getTopInventory();
        // Three rows of nine, with spawn in the middle slot 13.
        assertEquals(27, menu.getSize());
        assertEquals(cfg("navigator.inventoryname"), menu.getTitle());
        assertEquals(Material.MAGMA_CREAM, menu.getItem(13).getType());
        assertEquals(cfg("navigator.spawn.name"), name(menu.getItem(13)));
        // Positions 1 to 8 sit in these slots in order, so slot 8 is position 3.
        int[] slots = {0, 4, 8, 11, 15, 18, 22, 26};
        for(int i = 0; i < 8; i++) {
            assertEquals(cfg("navigator." + (i + 1) + ".name"), name(menu.getItem(slots[i])));
        }

        Host.click(alex, 8);
        // The admin variant names the position by its number, and the player inventory title shows
        // that the menu was closed.
        assertEquals(msg("navigator.missingposition.admin").replace("%position%", "3"), last(alex));
        assertEquals("container.crafting", alex.getOpenInventory().getTitle());
        use(bob, 0);
        Host.click(bob, 8);
        // A player without core.set gets the default variant with the configured position name.
        assertEquals(msg("navigator.missingposition.default").replace("%position%", cfg("navigator.3.name")), last(bob));

        Host.move(alex, new Location(world, 10.5, 64, 20.5));
        Host.type(alex, "/set 3");
        use(bob, 0);
        Host.click(bob, 8);
        // After /set 3, Bob lands on the exact saved coordinates.
        assertEquals(new Location(world, 10.5, 64, 20.5), bob.getLocation());
        assertEquals(msg("navigator.teleport").replace("%position%", cfg("navigator.3.name")), last(bob));
        use(bob, 0);
        Host.click(bob, 0);
        assertEquals(msg("navigator.missingposition.default"), last(bob));
        alex.getInventory().setItem(2, new ItemStack(Material.COMPASS));
        use(alex, 2);
        // The menu is recognised by the item's name, so a plain compass opens nothing.
        assertEquals("container.crafting", alex.getOpenInventory().getTitle(), "an unnamed compass is no navigator");
    }

    @Test
    void hiderHidesAllAndShowsAgainExceptSilentAndVanished() {
        Player alex = join("Alex");
        Player bob = join("Bob");
        Player carl = join("Carl", "core.vanish");
        Player dave = join("Dave", "core.silentlobby");
        // Carl is vanished and Dave is in silent lobby before Alex uses the toggler.
        Host.type(carl, "/vanish");
        use(dave, 3);

        // The first use hides everyone and the item turns into a stick.
        ItemStack stick = use(alex, 1);
        assertEquals(Material.STICK, stick.getType());
        assertEquals(cfg("items.toggler.playershidename"), name(stick));
        assertEquals(msg("toggler.hideplayersmessage"), last(alex));
        assertFalse(alex.canSee(bob));
        // The second use shows players again as a blaze rod, but vanished Carl and silent-lobby
        // Dave stay hidden.
        ItemStack rod = use(alex, 1);
        assertEquals(Material.BLAZE_ROD, rod.getType());
        assertEquals(cfg("items.toggler.playersshowname"), name(rod));
        assertEquals(msg("toggler.showplayersmessage"), last(alex));
        assertTrue(alex.canSee(bob));
        assertFalse(alex.canSee(carl));
        assertFalse(alex.canSee(dave));

        // In silent lobby the toggler is blocked and keeps its blaze rod form.
        assertEquals(Material.BLAZE_ROD, use(dave, 1).getType());
        assertEquals(msg("silentlobby.blockeditem"), last(dave));
    }

    @Test
    void silentLobbyHidesBothWaysAndBlocksChatShieldAndVanishUntilSwitchedOff() {
        Player alex = join("Alex", "core.silentlobby", "core.shield", "core.vanish");
        Player bob = join("Bob");
        ItemStack tnt = use(alex, 3);
        assertEquals(cfg("items.silentlobby.activatename"), name(tnt));
        assertEquals(msg("silentlobby.activatemessage"), last(alex));
        // Silent lobby hides in both directions.
        assertFalse(alex.canSee(bob) || bob.canSee(alex));

        // Chat is not delivered between a silent-lobby player and the others in either direction,
        // and the silent player is told so.
        Host.type(alex, "hallo");
        Host.type(bob, "servus");
        assertEquals(msg("silentlobby.chat"), last(alex));
        assertTrue(alex.getReceived().stream().noneMatch(s -> s.contains("servus")));
        assertTrue(bob.getReceived().stream().noneMatch(s -> s.contains("hallo")));
        // The blocked shield keeps the name it has while off.
        assertEquals(cfg("items.shield.deactivatename"), name(use(alex, 5)));
        assertEquals(msg("silentlobby.blockeditem"), last(alex));
        Host.type(alex, "/vanish");
        assertEquals(msg("silentlobby.blockedcommand"), last(alex));
        // /vanish is refused, and Alex is not added to Lobby.vanish.
        assertFalse(Lobby.vanish.contains(alex));

        assertEquals(cfg("items.silentlobby.deactivatename"), name(use(alex, 3)));
        assertEquals(msg("silentlobby.deactivatemessage"), last(alex));
        assertTrue(alex.canSee(bob) && bob.canSee(alex));
        Host.type(alex, "wieder da");
        assertTrue(last(bob).contains("wieder da"));
    }

    @Test
    void shieldPushesNearbyPlayersButNotBypassOrVanishedOnes() {
        Player alex = join("Alex", "core.shield");
        Player bob = join("Bob");
        Player carl = join("Carl", "core.shield.bypass");
        Player eve = join("Eve", "core.vanish");
        Player dave = join("Dave");
        Host.type(eve, "/vanish");
        Host.move(bob, new Location(world, 2.5, 64, 0.5));
        Host.move(carl, new Location(world, 0.5, 64, 2.5));
        Host.move(eve, new Location(world, -1.5, 64, 0.5));
        Host.move(dave, new Location(world, 0.5, 64, 10.5));

        assertEquals(cfg("items.shield.activatename"), name(use(alex, 5)));
        assertEquals(msg("shield.activatemessage"), last(alex));
        // Expected push for Bob: 1.1 away along x with a lift of 0.25.
        assertEquals(1.1, bob.getVelocity().getX(), 1e-9);
        assertEquals(0.25, bob.getVelocity().getY(), 1e-9);
        assertEquals(0, carl.getVelocity().length(), 1e-9);
        assertEquals(0, eve.getVelocity().length(), 1e-9);
        assertEquals(0, dave.getVelocity().length(), 1e-9);

        // Walking into range triggers the push along the direction of approach, here z.
        Host.move(dave, new Location(world, 0.5, 64, 3.5));
        Host.move(dave, new Location(world, 0.5, 64, 3.0));
        assertEquals(1.1, dave.getVelocity().getZ(), 1e-9);
        Host.move(carl, new Location(world, 0.5, 64, 2.0));
        Host.move(eve, new Location(world, -1.0, 64, 0.5));
        assertEquals(0, carl.getVelocity().length() + eve.getVelocity().length(), 1e-9);

        // Once switched off the shield pushes no one, and Dave's velocity is reset first so a
        // leftover value can't pass the check.
        assertEquals(cfg("items.shield.deactivatename"), name(use(alex, 5)));
        assertEquals(msg("shield.deactivatemessage"), last(alex));
        dave.setVelocity(new Vector());
        Host.move(dave, new Location(world, 0.5, 64, 2.0));
        assertEquals(0, dave.getVelocity().length(), 1e-9);
    }

    @Test
    void shieldLeavesPlayersAwayFromTheHolderAndTheHolderItselfAlone() {
        Player alex = join("Alex", "core.shield");
        Player bob = join("Bob");
        Player dave = join("Dave");
        Host.move(bob, new Location(world, 2.5, 64, 0.5));
        Host.move(dave, new Location(world, 20.5, 64, 0.5));
        use(alex, 5);
        // Moving twenty blocks away from the holder leaves the velocity at zero.
        Host.move(dave, new Location(world, 21.5, 64, 0.5));
        assertEquals(0, dave.getVelocity().length(), 1e-9, "far from the holder");
        // If the holder's own move were treated as a push, the direction from the holder to itself
        // would have zero length; the NaN check guards this case.
        Host.move(alex, new Location(world, 0.5, 64, 1.0));
        assertFalse(Double.isNaN(alex.getVelocity().getX()), "holder pushed away from itself");
    }

    @Test
    void customItemRunsItsCommandAsThePlayerAndNeedsPermission() {
        Player alex = join("Alex", "core.customitem", "core.information");
        // With core.customitem the nether star sits in slot 8.
        ItemStack star = alex.getInventory().getItem(8);
        assertEquals(Material.NETHER_STAR, star.getType());
        assertEquals(cfg("items.customitem.name"), name(star));
        alex.clearReceived();
        use(alex, 8);
        // The second line received comes from the command the item runs as Alex.
        assertEquals("§8➟ §7 Wichtige Befehle: §bLobby", alex.getReceived().get(1));
        // Without core.customitem slot 8 stays empty.
        assertNull(join("Bob", "core.information").getInventory().getItem(8));
    }

    @Test
    void hatsEquipByPermissionAndRemove() {
        Player alex = join("Alex", "core.hat.melon");
        use(alex, 4);
        // The extras menu has five rows; slot 10 opens hats, 22 balloons and 28 boots.
        assertEquals(45, alex.getOpenInventory().getTopInventory().getSize());
        assertEquals(cfg("extras.inventoryname"), alex.getOpenInventory().getTitle());
        Host.click(alex, 10);
        Host.click(alex, 10);
        ItemStack hat = alex.getInventory().getHelmet();
        assertEquals(Material.MELON_BLOCK, hat.getType());
        assertEquals(cfg("extras.hats.melonhat.name"), name(hat));
        assertEquals(msg("extras.hats.equip").replace("%hat%", cfg("extras.hats.melonhat.name")), last(alex));

        use(alex, 4);
        Host.click(alex, 10);
        // Slot 11 is a hat Alex lacks permission for, so the melon stays on.
        Host.click(alex, 11);
        assertEquals(msg("extras.hats.nopermissions"), last(alex));
        assertEquals(Material.MELON_BLOCK, alex.getInventory().getHelmet().getType());
        // Slot 16 removes: the first time with a hat on, the second with none, and each gives its
        // own message.
        for(String key : new String[] {"extras.hats.remove", "extras.hats.removenoequip"}) {
            use(alex, 4);
            Host.click(alex, 10);
            Host.click(alex, 16);
            assertEquals(msg(key), last(alex));
            assertNull(alex.getInventory().getHelmet());
        }
    }

    @Test
    void bootsEquipByPermissionGiveParticlesOnMoveAndRemove() {
        Player alex = join("Alex", "core.boots.fire");
        Player bob = join("Bob");
        use(alex, 4);
        Host.click(alex, 28);
        Host.click(alex, 12);
        ItemStack boots = alex.getInventory().getBoots();
        assertEquals(Material.LEATHER_BOOTS, boots.getType());
        assertEquals(cfg("extras.boots.fireboots.name"), name(boots));
        assertEquals(msg("extras.boots.equip").replace("%boots%", cfg("extras.boots.fireboots.name")), last(alex));
        Host.move(alex, new Location(world, 1.5, 64, 0.5));
        Host.move(alex, new Location(world, 2.5, 64, 0.5));
        // Two moves give two flame effects for Alex, and Bob nearby sees them too.
        assertEquals(2, alex.getEffects().stream().filter(e -> e == Effect.FLAME).count());
        assertTrue(bob.getEffects().contains(Effect.FLAME));

        use(bob, 4);
        Host.click(bob, 28);
        Host.click(bob, 12);
        assertEquals(msg("extras.boots.nopermissions"), last(bob));
        assertNull(bob.getInventory().getBoots());
        // A copied pair of boots on Bob, who never picked them in the menu, triggers no particles,
        // so the effect counts stay the same.
        bob.getInventory().setBoots(boots.clone());
        int seen = alex.getEffects().size() + bob.getEffects().size();
        Host.move(bob, new Location(world, 0.5, 64, 1.5));
        assertEquals(seen, alex.getEffects().size() + bob.getEffects().size());

        for(String key : new String[] {"extras.boots.remove", "extras.boots.removenoequip"}) {
            use(alex, 4);
            Host.click(alex, 28);
            Host.click(alex, 16);
            assertEquals(msg(key), last(alex));
            assertNull(alex.getInventory().getBoots());
        }
    }

    @Test
    void balloonsFloatAboveFollowAreReplacedAndRemoved() {
        Player alex = join("Alex", "core.ballon.green", "core.ballon.red");
        use(alex, 4);
        Host.click(alex, 22);
        Host.click(alex, 10);
        assertEquals(msg("extras.ballons.equip").replace("%ballon%", cfg("extras.ballons.green.name")), last(alex));
        ArmorStand green = balloons().get(0);
        assertFalse(green.isVisible());
        assertEquals(Material.STAINED_CLAY, green.getHelmet().getType());
        // Data value 5 is the green balloon's clay colour; the red one below uses 14.
        assertEquals(5, green.getHelmet().getDurability());
        // The stand spawns two blocks above the player.
        assertEquals(alex.getLocation().add(0, 2, 0), green.getLocation());
        Host.move(alex, new Location(world, 5.5, 64, 7.5));
        // Two ticks let the per-tick follow task move the stand to the new position, two blocks up
        // at y 66.
        Host.tick(2);
        assertEquals(new Location(world, 5.5, 66, 7.5), green.getLocation());

        use(alex, 4);
        Host.click(alex, 22);
        Host.click(alex, 12);
        // Picking another balloon kills the old stand, leaving exactly one.
        assertTrue(green.isDead());
        assertEquals(1, balloons().size());
        assertEquals(14, balloons().get(0).getHelmet().getDurability());
        use(alex, 4);
        Host.click(alex, 22);
        Host.click(alex, 11);
        // Without the permission the red balloon in slot 11 is refused and the current balloon
        // stays.
        assertEquals(msg("extras.ballons.nopermissions"), last(alex));
        assertEquals(14, balloons().get(0).getHelmet().getDurability());

        for(String key : new String[] {"extras.ballons.remove", "extras.ballons.removenoequip"}) {
            use(alex, 4);
            Host.click(alex, 22);
            Host.click(alex, 16);
            assertEquals(msg(key), last(alex));
            assertTrue(balloons().isEmpty());
        }

        use(alex, 4);
        Host.click(alex, 22);
        Inventory menu = alex.getOpenInventory().getTopInventory();
        ItemStack renamed = menu.getItem(10);
        ItemMeta meta = renamed.getItemMeta();
        // A menu item with a changed name no longer matches any button, so clicking it sends
        // nothing and spawns no balloon.
        meta.setDisplayName("§aBallon");
        renamed.setItemMeta(meta);
        menu.setItem(10, renamed);
        int received = alex.getReceived().size();
        Host.click(alex, 10);
        assertEquals(received, alex.getReceived().size());
        assertTrue(balloons().isEmpty());
    }

}
