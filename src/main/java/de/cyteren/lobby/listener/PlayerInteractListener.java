/*
 * Handles right-clicks and physical interactions in the lobby, which is every world when the
 * bungeecord flag is set and otherwise only the world named by "lobbyworld". A right-click is
 * matched on the held item's type plus its display name, compared with the configured name after
 * "&" is turned into "§". A match opens the navigator or extras menu, switches player hiding,
 * silent mode or the shield, or runs a configured command. Each switch branch swaps the held item
 * for its counterpart, so the item's name always shows the current state. Shared state lives in
 * the static Lobby sets edit, silent, toggler, vanish and shield. Every matching branch cancels
 * the event and returns, so one click triggers at most one action.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.ItemUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Registered as a Bukkit listener; it holds no state of its own beyond the plugin reference, and
 * all per-player state is kept in the static sets on Lobby.
 */
public class PlayerInteractListener implements Listener {

    /**
     * Used for the bungeecord flag and for every config lookup, which is repeated on each event,
     * so config changes take effect on the next click.
     */
    private Lobby plugin;

    public PlayerInteractListener(Lobby plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        // Events outside the lobby pass through untouched; with the bungeecord flag set, the world
        // name is never checked.
        if (plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
            // PHYSICAL covers interactions such as stepping on pressure plates; these are blocked
            // for everyone except players in Lobby.edit.
            if (e.getAction() == Action.PHYSICAL && !Lobby.edit.contains(p)) {
                e.setCancelled(true);
            }
            // Left clicks and physical actions never reach the item handling below.
            if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // e.getItem() is null when the hand is empty, which stops the
                // getItemInHand().getItemMeta() calls below from running on an empty hand.
                if (e.getItem() != null) {
                    if (p.getItemInHand().getType() == Material.COMPASS) {
                        // A compass with any other display name, or none, fails this equals check
                        // and falls through to the later branches.
                        if (plugin.getConfig().getString("items.navigator.name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            // 27 slots is three rows of nine; the null holder means the inventory
                            // is not tied to any block or entity.
                            Inventory navigator = Bukkit.createInventory(null, 27, plugin.getConfig().getString("navigator.inventoryname").replaceAll("&", "§"));

                            // One filler stack is reused for every empty slot of the menu.
                            ItemStack glass = ItemUtil.createItem("§7", Material.STAINED_GLASS_PANE, 1, 7);

                            // Each navigator.<n>.material key must be present, since getString
                            // gives null for a missing key and toUpperCase is called on it; the
                            // upper-casing lets the config write names like "diamond" for DIAMOND,
                            // and getMaterial returns null for an unknown name.
                            Material spawnitem = Material.getMaterial(plugin.getConfig().getString("navigator.spawn.material").toUpperCase());
                            Material item1 = Material.getMaterial(plugin.getConfig().getString("navigator.1.material").toUpperCase());
                            Material item2 = Material.getMaterial(plugin.getConfig().getString("navigator.2.material").toUpperCase());
                            Material item3 = Material.getMaterial(plugin.getConfig().getString("navigator.3.material").toUpperCase());
                            Material item4 = Material.getMaterial(plugin.getConfig().getString("navigator.4.material").toUpperCase());
                            Material item5 = Material.getMaterial(plugin.getConfig().getString("navigator.5.material").toUpperCase());
                            Material item6 = Material.getMaterial(plugin.getConfig().getString("navigator.6.material").toUpperCase());
                            Material item7 = Material.getMaterial(plugin.getConfig().getString("navigator.7.material").toUpperCase());
                            Material item8 = Material.getMaterial(plugin.getConfig().getString("navigator.8.material").toUpperCase());

                            // ItemUtil narrows the configured "short" to a short data value.
                            // Out-of-range values wrap, e.g. 32768 becomes -32768.
                            ItemStack spawn = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.spawn.name").replaceAll("&", "§"), spawnitem, plugin.getConfig().getString("navigator.spawn.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.spawn.short"));
                            // The eight target entries are built the same way as spawn, each with
                            // its own name, lore and data value from navigator.<n>.
                            ItemStack position1 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.1.name").replaceAll("&", "§"), item1, plugin.getConfig().getString("navigator.1.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.1.short"));
                            ItemStack position2 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.2.name").replaceAll("&", "§"), item2, plugin.getConfig().getString("navigator.2.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.2.short"));
                            ItemStack position3 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.3.name").replaceAll("&", "§"), item3, plugin.getConfig().getString("navigator.3.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.3.short"));
                            ItemStack position4 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.4.name").replaceAll("&", "§"), item4, plugin.getConfig().getString("navigator.4.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.4.short"));
                            ItemStack position5 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.5.name").replaceAll("&", "§"), item5, plugin.getConfig().getString("navigator.5.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.5.short"));
                            ItemStack position6 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.6.name").replaceAll("&", "§"), item6, plugin.getConfig().getString("navigator.6.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.6.short"));
                            ItemStack position7 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.7.name").replaceAll("&", "§"), item7, plugin.getConfig().getString("navigator.7.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.7.short"));
                            ItemStack position8 = ItemUtil.createItemWithLore(plugin.getConfig().getString("navigator.8.name").replaceAll("&", "§"), item8, plugin.getConfig().getString("navigator.8.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("navigator.8.short"));

                            // Slots index rows of nine, slot = row * 9 + column: the corners are
                            // 0, 8, 18 and 26, the top and bottom middles are 4 and 22, and the
                            // middle row holds 11, 13 and 15. Spawn takes the exact centre, 13 = 1
                            // * 9 + 4.
                            navigator.setItem(0, position1);
                            navigator.setItem(4, position2);
                            navigator.setItem(8, position3);
                            navigator.setItem(11, position4);
                            navigator.setItem(13, spawn);
                            navigator.setItem(15, position5);
                            navigator.setItem(18, position6);
                            navigator.setItem(22, position7);
                            navigator.setItem(26, position8);

                            // These 18 glass slots plus the 9 entries above fill all 27 slots, so
                            // no slot is left empty.
                            navigator.setItem(1, glass);
                            navigator.setItem(2, glass);
                            navigator.setItem(3, glass);
                            navigator.setItem(5, glass);
                            navigator.setItem(6, glass);
                            navigator.setItem(7, glass);
                            navigator.setItem(9, glass);
                            navigator.setItem(10, glass);
                            navigator.setItem(12, glass);
                            navigator.setItem(14, glass);
                            navigator.setItem(16, glass);
                            navigator.setItem(17, glass);
                            navigator.setItem(19, glass);
                            navigator.setItem(20, glass);
                            navigator.setItem(21, glass);
                            navigator.setItem(23, glass);
                            navigator.setItem(24, glass);
                            navigator.setItem(25, glass);


                            // The inventory is opened before the sound plays, and the return keeps
                            // any later branch from acting on the same click.
                            p.openInventory(navigator);
                            // Volume 1 and pitch 0.7, a slightly lowered click that the extras
                            // menu also uses.
                            p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                            return;
                        }
                    }
                    if (p.getItemInHand().getType() == Material.CHEST) {
                        // Same display-name check as the navigator; a renamed or plain chest falls
                        // through.
                        if (plugin.getConfig().getString("items.extras.name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            // 45 slots is five rows of nine.
                            Inventory extras = Bukkit.createInventory(null, 45, plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§"));

                            ItemStack glass = ItemUtil.createItem("§7", Material.STAINED_GLASS_PANE, 1, 7);

                            // Unlike the navigator, these entries have fixed materials and data
                            // value 0; only their names and lore come from config.
                            ItemStack hats = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.hats.name").replaceAll("&", "§"), Material.PUMPKIN, plugin.getConfig().getString("extras.hats.lore").replaceAll("&", "§"), 1, 0);
                            ItemStack features = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.features.name").replaceAll("&", "§"), Material.GOLD_INGOT, plugin.getConfig().getString("extras.features.lore").replaceAll("&", "§"), 1, 0);
                            ItemStack boots = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.boots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, plugin.getConfig().getString("extras.boots.lore").replaceAll("&", "§"), 1, 0);
                            ItemStack ballons = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.ballons.name").replaceAll("&", "§"), Material.LEASH, plugin.getConfig().getString("extras.ballons.lore").replaceAll("&", "§"), 1, 0);
                            // The barrier entry has no configured text, only a colour code as its
                            // name and lore.
                            ItemStack morecomming = ItemUtil.createItemWithLore("§c", Material.BARRIER, "§c", 1, 0);

                            // The five entries form an X around the centre: 10 and 16 sit in row 1
                            // at columns 1 and 7, 22 in row 2 at column 4, and 28 and 34 in row 3
                            // at columns 1 and 7.
                            extras.setItem(10, hats);
                            extras.setItem(16, features);
                            extras.setItem(22, ballons);
                            extras.setItem(28, boots);
                            extras.setItem(34, morecomming);

                            // These 40 glass slots plus the 5 entries cover all 45 slots.
                            extras.setItem(0, glass);
                            extras.setItem(1, glass);
                            extras.setItem(2, glass);
                            extras.setItem(3, glass);
                            extras.setItem(4, glass);
                            extras.setItem(5, glass);
                            extras.setItem(6, glass);
                            extras.setItem(7, glass);
                            extras.setItem(8, glass);
                            extras.setItem(9, glass);
                            extras.setItem(11, glass);
                            extras.setItem(12, glass);
                            extras.setItem(13, glass);
                            extras.setItem(14, glass);
                            extras.setItem(15, glass);
                            extras.setItem(17, glass);
                            extras.setItem(18, glass);
                            extras.setItem(19, glass);
                            extras.setItem(20, glass);
                            extras.setItem(21, glass);
                            extras.setItem(23, glass);
                            extras.setItem(24, glass);
                            extras.setItem(25, glass);
                            extras.setItem(26, glass);
                            extras.setItem(27, glass);
                            extras.setItem(29, glass);
                            extras.setItem(30, glass);
                            extras.setItem(31, glass);
                            extras.setItem(32, glass);
                            extras.setItem(33, glass);
                            extras.setItem(35, glass);
                            extras.setItem(36, glass);
                            extras.setItem(37, glass);
                            extras.setItem(38, glass);
                            extras.setItem(39, glass);
                            extras.setItem(40, glass);
                            extras.setItem(41, glass);
                            extras.setItem(42, glass);
                            extras.setItem(43, glass);
                            extras.setItem(44, glass);

                            p.openInventory(extras);
                            p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                            return;
                        }
                    }

                    // Both toggler items are built on every right-click that gets this far, before
                    // the held type is checked, because they are the replacements swapped into the
                    // hand. The blaze rod named playersshowname is held while players are visible,
                    // and the stick named playershidename is held while they are hidden.
                    ItemStack hiderDisabled = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.toggler.playersshowname").replaceAll("&", "§"), Material.BLAZE_ROD, plugin.getConfig().getString("items.toggler.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack hiderEnabled = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.toggler.playershidename").replaceAll("&", "§"), Material.STICK, plugin.getConfig().getString("items.toggler.lore").replaceAll("&", "§"), 1, 0);

                    // Holding the blaze rod means other players are currently shown, so this click
                    // hides them.
                    if (p.getItemInHand().getType() == Material.BLAZE_ROD) {
                        if (plugin.getConfig().getString("items.toggler.playersshowname").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            // Players in silent mode cannot use the toggler; they get the
                            // blocked-item message and keep the item unchanged.
                            if (Lobby.silent.contains(p)) {
                                p.sendMessage(MessagesUtil.cfg.getString("silentlobby.blockeditem").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                                return;
                            }
                            p.setItemInHand(hiderEnabled);
                            p.sendMessage(MessagesUtil.cfg.getString("toggler.hideplayersmessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                            p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
                            // 20 ticks is one second of blindness at amplifier 0, the same short
                            // flash every toggle below uses.
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 0));
                            // Toggler membership records that this player hides others; the
                            // silent-mode exit branch reads it before deciding whether to show
                            // this player to someone.
                            Lobby.toggler.add(p);

                            // Hides every online player from this player, with no exceptions for
                            // silent or vanished players.
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                p.hidePlayer(all);
                            }
                            return;
                        }
                    }
                    // Holding the stick means players are currently hidden, so this click shows
                    // them again.
                    if (p.getItemInHand().getType() == Material.STICK) {
                        if (plugin.getConfig().getString("items.toggler.playershidename").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            if (Lobby.silent.contains(p)) {
                                p.sendMessage(MessagesUtil.cfg.getString("silentlobby.blockeditem").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                                return;
                            }
                            p.setItemInHand(hiderDisabled);
                            p.sendMessage(MessagesUtil.cfg.getString("toggler.showplayersmessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                            p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, (float) 0.5);
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 0));
                            // Removing the player from toggler lets others who leave silent mode
                            // become visible to it again.
                            Lobby.toggler.remove(p);

                            for (Player all : Bukkit.getOnlinePlayers()) {
                                // Silent and vanished players stay hidden even after showing, and
                                // the player itself is also passed to hidePlayer; everyone else
                                // becomes visible.
                                if (Lobby.silent.contains(all) || all == p || Lobby.vanish.contains(all)) {
                                    p.hidePlayer(all);
                                } else {
                                    p.showPlayer(all);
                                }
                            }
                            return;
                        }
                    }

                    // Both silent-mode items are TNT and differ only by name: activatename is held
                    // while silent mode is on, and deactivatename while it is off.
                    ItemStack silentEnabled = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.silentlobby.activatename").replaceAll("&", "§"), Material.TNT, plugin.getConfig().getString("items.silentlobby.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack silentDisabled = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.silentlobby.deactivatename").replaceAll("&", "§"), Material.TNT, plugin.getConfig().getString("items.silentlobby.lore").replaceAll("&", "§"), 1, 0);

                    if (p.getItemInHand().getType() == Material.TNT) {
                        // The deactivatename item means silent mode is off, so this click turns it
                        // on.
                        if (plugin.getConfig().getString("items.silentlobby.deactivatename").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            // The in-hand swap must happen on every switch, because the next click
                            // reads the display name to decide the direction.
                            p.setItemInHand(silentEnabled);
                            Lobby.silent.add(p);

                            // The player also joins toggler, because silent mode hides everyone
                            // from it as well.
                            Lobby.toggler.add(p);

                            p.playSound(p.getLocation(), Sound.EXPLODE, 2, 2);
                            p.playEffect(p.getLocation(), Effect.EXPLOSION_HUGE, 1);
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 0));

                            // Hiding runs in both directions with every other online player, so
                            // the silent player neither sees nor is seen.
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all != p) {
                                    all.hidePlayer(p);
                                    p.hidePlayer(all);
                                }
                            }
                            p.sendMessage(MessagesUtil.cfg.getString("silentlobby.activatemessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                            return;
                        } else if (plugin.getConfig().getString("items.silentlobby.activatename").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            p.setItemInHand(silentDisabled);
                            Lobby.silent.remove(p);
                            // Leaving silent mode clears toggler membership, unless the toggler
                            // item still shows that players are hidden.
                            boolean hiding = p.getInventory().first(hiderEnabled) != -1;
                            if (!hiding) {
                                Lobby.toggler.remove(p);
                            }

                            // Volume 2 and pitch 2, unlike the explosion sound used when silent
                            // mode is switched on.
                            p.playSound(p.getLocation(), Sound.LEVEL_UP, 2, 2);
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 0));

                            for (Player all : Bukkit.getOnlinePlayers()) {
                                // Other silent players stay hidden both ways. Togglers keep this
                                // player hidden from themselves, but this player still sees them
                                // unless it is hiding players itself.
                                if (!Lobby.silent.contains(all) && all != p) {
                                    if (!Lobby.toggler.contains(all)) {
                                        all.showPlayer(p);
                                    }
                                    if (!hiding) {
                                        p.showPlayer(all);
                                    }
                                }
                            }
                            p.sendMessage(MessagesUtil.cfg.getString("silentlobby.deactivatemessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                            return;
                        }
                    }

                    // Both shield items are eyes of ender: activatename is held while the shield
                    // is on, and deactivatename while it is off.
                    ItemStack shieldEnabled = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.shield.activatename").replaceAll("&", "§"), Material.EYE_OF_ENDER, plugin.getConfig().getString("items.shield.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack shieldDisabled = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.shield.deactivatename").replaceAll("&", "§"), Material.EYE_OF_ENDER, plugin.getConfig().getString("items.shield.lore").replaceAll("&", "§"), 1, 0);

                    if (p.getItemInHand().getType() == Material.EYE_OF_ENDER) {
                        // The deactivatename item means the shield is off, so this click turns it
                        // on; silent players are refused just as with the toggler.
                        if (plugin.getConfig().getString("items.shield.deactivatename").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            if (Lobby.silent.contains(p)) {
                                p.sendMessage(MessagesUtil.cfg.getString("silentlobby.blockeditem").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                                return;
                            }
                            p.setItemInHand(shieldEnabled);
                            // Shield membership is recorded here, while the knock-back below runs
                            // only once, at the moment the shield is switched on.
                            Lobby.shield.add(p);

                            p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 3);
                            // getNearbyEntities searches a box reaching 3.5 blocks along each axis
                            // from the player, not a sphere, and only players inside it are
                            // pushed.
                            for (Entity entity : p.getNearbyEntities(3.5, 3.5, 3.5)) {
                                if (entity instanceof Player) {
                                    Player nearby = (Player) entity;
                                    // No push happens when either player is silent or vanished, or
                                    // when the nearby player has the core.shield.bypass
                                    // permission.
                                    if (Lobby.silent.contains(nearby) || Lobby.silent.contains(p) || Lobby.vanish.contains(nearby) || Lobby.vanish.contains(p) || nearby.hasPermission("core.shield.bypass")) {
                                        continue;
                                    } else {
                                        // push the nearby player away from the shield holder
                                        Vector vec = new Vector(nearby.getLocation().getX() - p.getLocation().getX(), nearby.getLocation().getY() - p.getLocation().getY(), nearby.getLocation().getZ() - p.getLocation().getZ()).normalize().multiply(1.1).setY(0.25);
                                        // The push points horizontally away from the holder with
                                        // fixed length 1.1 and then a fixed lift of 0.25. For
                                        // example, holder at x=0, z=0 and a nearby player at x=3,
                                        // z=4 on the same height give (3, 0, 4). Normalized this
                                        // is (0.6, 0, 0.8), scaled it is (0.66, 0, 0.88), and with
                                        // the lift it becomes (0.66, 0.25, 0.88).
                                        nearby.setVelocity(vec);
                                        // The effect is shown at the holder once per pushed
                                        // player, first to the holder and then to every online
                                        // player who is not silent.
                                        p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);

                                        for (Player all : Bukkit.getOnlinePlayers()) {
                                            if (Lobby.silent.contains(all) || all == p) {
                                                continue;
                                            } else {
                                                all.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
                                            }
                                        }
                                    }
                                }
                            }

                            p.sendMessage(MessagesUtil.cfg.getString("shield.activatemessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                            return;
                        } else if (plugin.getConfig().getString("items.shield.activatename").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            if (Lobby.silent.contains(p)) {
                                p.sendMessage(MessagesUtil.cfg.getString("silentlobby.blockeditem").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                                return;
                            }
                            p.setItemInHand(shieldDisabled);
                            Lobby.shield.remove(p);

                            p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 3);
                            p.sendMessage(MessagesUtil.cfg.getString("shield.deactivatemessage").replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix")).replaceAll("&", "§"));
                            return;
                        }
                    }
                    // The custom item's material is looked up on every click that reaches here; a
                    // config name that matches no material gives null, which never equals the held
                    // type.
                    if (p.getItemInHand().getType() == Material.getMaterial(plugin.getConfig().getString("items.customitem.material").toUpperCase())) {
                        if (plugin.getConfig().getString("items.customitem.name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                            e.setCancelled(true);
                            // performCommand runs the configured command as if the player typed
                            // it, without a leading slash and with the player's own permissions.
                            // There is no return because this is the last branch.
                            p.performCommand(plugin.getConfig().getString("items.customitem.command"));
                        }
                    }
                }
            }
        }
    }
}
