/*
 * Handles every inventory click for the lobby by comparing the clicked window's title with titles
 * built from the config. It then dispatches to one of six menus: a teleport navigator, an extras
 * menu, and sub-menus for hats, boots, features and balloons. The navigator part runs only in
 * bungeecord mode or in the configured lobby world, while the extras parts run in any world. The
 * extras menu opens each sub-menu by building a fresh inventory, and each sub-menu rebuilds its
 * items on click so it can match the clicked stack by type, display name or isSimilar. Player
 * state is read and written through static members of Lobby, LocationUtil, MessagesUtil and
 * BallonUtil, and every message has its placeholders filled before & is turned into §.
 */
package de.cyteren.lobby.listener;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.BallonUtil;
import de.cyteren.lobby.utils.ItemUtil;
import de.cyteren.lobby.utils.LocationUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no state of its own apart from the plugin reference. The collections it changes (edit,
 * jetpack, doublejump, ballon) are static members of Lobby, so a toggle made here is visible to
 * any other code that reads them. The menus it reacts to are identified only by title, never by
 * inventory identity.
 */
public class InventoryClickListener implements Listener {

    /**
     * Source of the config used for every title, item name, lore and material lookup, and of the
     * bungeecord flag that lifts the lobby-world restriction on the navigator. The config is
     * queried on each click rather than cached in this listener.
     */
    private Lobby plugin;

    /**
     * Only stores the plugin instance; all menus and items are rebuilt inside the handler on each
     * event, so nothing else needs setting up here.
     */
    public InventoryClickListener(final Lobby plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs once per click and tests the clicked window's title against six menu titles in turn.
     * Only the navigator branch returns early after a match. The extras blocks are separate if
     * statements, and with distinct configured names at most one of their titles can match.
     * Building the five extras inventories happens on every click, even on clicks that belong to
     * no menu.
     */
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {
        // The clicker is used as a Player for the world, permission, teleport, sound, inventory
        // and message calls throughout the method.
        final Player p = (Player) e.getWhoClicked();
        // Gate for the whole navigator branch. With bungeecord true the world is not checked;
        // otherwise the player's current world name must equal the lobbyworld value exactly, since
        // String.equals is case-sensitive. Outside that world neither the navigator handling nor
        // the edit-mode cancel below takes place.
        if(plugin.bungeecord || p.getWorld().getName().equals(plugin.getConfig().getString("lobbyworld"))) {
            // Created only so its size of 27 can bound the raw-slot check below; it is never
            // filled or opened here. The title it is given is not the one compared against, which
            // comes from navigator.inventoryname instead.
            Inventory Navigator = Bukkit.createInventory(null, 27, "§7Navigation");
            // Each configured material name is upper-cased before lookup, so 'compass' and
            // 'COMPASS' resolve alike. Material.getMaterial returns null for an unknown name, and
            // then the type comparison for that entry can never succeed, so that entry does
            // nothing when clicked.
            Material MaterialSpawn = Material.getMaterial(plugin.getConfig().getString("navigator.spawn.material").toUpperCase());
            Material Material1 = Material.getMaterial(plugin.getConfig().getString("navigator.1.material").toUpperCase());
            Material Material2 = Material.getMaterial(plugin.getConfig().getString("navigator.2.material").toUpperCase());
            Material Material3 = Material.getMaterial(plugin.getConfig().getString("navigator.3.material").toUpperCase());
            Material Material4 = Material.getMaterial(plugin.getConfig().getString("navigator.4.material").toUpperCase());
            Material Material5 = Material.getMaterial(plugin.getConfig().getString("navigator.5.material").toUpperCase());
            Material Material6 = Material.getMaterial(plugin.getConfig().getString("navigator.6.material").toUpperCase());
            Material Material7 = Material.getMaterial(plugin.getConfig().getString("navigator.7.material").toUpperCase());
            Material Material8 = Material.getMaterial(plugin.getConfig().getString("navigator.8.material").toUpperCase());
            // Applies to every click while the gate holds, in any window including the player's
            // own inventory, so only players in Lobby.edit can move items in the lobby. It runs
            // before, and independently of, the navigator title check.
            if(!Lobby.edit.contains(p)) {
                e.setCancelled(true);
            }
            // Raw slots are negative for clicks outside the window. With the 27-slot bound, this
            // check admits raw slots 0 to 26. The title comparison ignores case and uses the
            // configured name after & has been translated to §, the same translation applied to
            // every text in this class.
            if(e.getRawSlot() >= 0 && e.getRawSlot() < Navigator.getSize() && e.getCurrentItem() != null && e.getInventory()
                    .getTitle().equalsIgnoreCase(plugin.getConfig().getString("navigator.inventoryname")
                            .replaceAll("&", "§"))) {
                // Cancels again for the navigator even for players in Lobby.edit, so editors
                // cannot take items out of this menu either.
                e.setCancelled(true);

                // An entry matches only if both the item type and the display name equal the
                // configured values (the name after & to § translation), so two entries may share
                // a material as long as their names differ. The type test comes first, and &&
                // stops there, so getItemMeta is read only for stacks of the expected material.
                if(e.getCurrentItem().getType() == MaterialSpawn && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.spawn.name").replaceAll("&", "§"))) {
                    // Only the World key of the saved spawn section is tested; a section with
                    // World set is handed to LocationUtil.loadLocation as a saved position.
                    if(LocationUtil.cfg.contains("spawn.World")) {
                        // The key passed to loadLocation is the same 'spawn' key tested just
                        // above; the two must agree or the check and the load look at different
                        // sections.
                        Location Spawn = LocationUtil.loadLocation("spawn");
                        p.teleport(Spawn);
                        // The sound is played at the player's location after the teleport call, so
                        // it is played at the destination.
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        // Placeholders are filled before & becomes §, so colour codes written with
                        // & inside the prefix or the spawn name are translated too. For example,
                        // template '%prefix% &7Now at %position%', prefix '&8[&6L&8]' and name
                        // '&aSpawn' give '§8[§6L§8] §7Now at §aSpawn'.
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.spawn.name")).replaceAll("&", "§")));
                    } else {
                        // Players with core.information get the admin text, where %position% is
                        // the literal 'Spawn' rather than the configured display name; the
                        // numbered entries below pass their bare digit in the same place.
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "Spawn").replaceAll("&", "§")));
                        } else {
                            // Non-admins get the default text with the configured display name as
                            // %position%, so the wording they see matches the name on the menu
                            // item they clicked.
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.spawn.name"))
                                    .replaceAll("&", "§")));
                        }
                        // The menu is closed only when the position is missing; the teleport
                        // branch above does not call closeInventory.
                        p.closeInventory();
                    }
                    // Returning here stops the extras code below from running for this click;
                    // without it execution would go on to build the five extras inventories and
                    // run their title checks.
                    return;
                }

                // Entry 1 follows the spawn entry's pattern with config prefix navigator.1 and
                // location key '1'. Entries 2 to 8 repeat it with their own digit, which appears
                // in the config paths, the LocationUtil key and the admin message, so all of these
                // must change together when an entry is renumbered.
                if(e.getCurrentItem().getType() == Material1 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.1.name").replaceAll("&", "§"))) {
                    // The location key is the bare digit, not prefixed with navigator, so a saved
                    // position for this entry lives under '1' in the LocationUtil config.
                    if(LocationUtil.cfg.contains("1.World")) {
                        Location Location1 = LocationUtil.loadLocation("1");
                        p.teleport(Location1);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.1.name")).replaceAll("&", "§")));
                    } else {
                        // The admin text receives the bare digit '1' as its position, so an admin
                        // sees the key under which the missing location is looked up.
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "1").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.1.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // Entries are tested in the fixed order spawn, 1, 2 and onward, each ending in a
                // return. If entry 2 had the same material and name as an earlier entry, the
                // earlier one would always handle the click and this block would never run.
                if(e.getCurrentItem().getType() == Material2 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.2.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("2.World")) {
                        Location Location2 = LocationUtil.loadLocation("2");
                        p.teleport(Location2);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.2.name")).replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "2").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.2.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // If location '3' was never saved, a player without core.information sees
                // navigator.missingposition.default with navigator.3.name substituted, and the
                // menu closes.
                if(e.getCurrentItem().getType() == Material3 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.3.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("3.World")) {
                        Location Location3 = LocationUtil.loadLocation("3");
                        p.teleport(Location3);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.3.name")).replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "3").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.3.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // The name comparison uses equals, not equalsIgnoreCase as the title check does,
                // so the display name must match the configured name exactly, including colour
                // codes and their case.
                if(e.getCurrentItem().getType() == Material4 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.4.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("4.World")) {
                        Location Location4 = LocationUtil.loadLocation("4");
                        p.teleport(Location4);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.4.name")).replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "4").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.4.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // As in every entry, getItemMeta is reached only after the type test passes,
                // because && evaluates left to right and stops at the first false term.
                if(e.getCurrentItem().getType() == Material5 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.5.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("5.World")) {
                        Location Location5 = LocationUtil.loadLocation("5");
                        p.teleport(Location5);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.5.name")).replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "5").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.5.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // Navigator teleports play their sound at volume 1 and pitch 1, while all the
                // extras menus below use a click sound at volume 1 and pitch 0.7.
                if(e.getCurrentItem().getType() == Material6 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.6.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("6.World")) {
                        Location Location6 = LocationUtil.loadLocation("6");
                        p.teleport(Location6);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig()
                                        .getString("navigator.6.name")).replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "6").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.6.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // Clicks on navigator items that match none of the entries, such as decoration,
                // are still cancelled by the earlier setCancelled and then fall through to the
                // extras checks below.
                if(e.getCurrentItem().getType() == Material7 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.7.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("7.World")) {
                        Location Location7 = LocationUtil.loadLocation("7");
                        p.teleport(Location7);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig().getString("navigator.7.name"))
                                .replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "7").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.7.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }

                // Entry 8 is the last one. Adding another would take both a material lookup at the
                // top of the handler and a new block here, with its own config prefix and location
                // key.
                if(e.getCurrentItem().getType() == Material8 && e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("navigator.8.name").replaceAll("&", "§"))) {
                    if(LocationUtil.cfg.contains("8.World")) {
                        Location Location8 = LocationUtil.loadLocation("8");
                        p.teleport(Location8);
                        p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                        p.sendMessage((MessagesUtil.cfg.getString("navigator.teleport")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%position%", plugin.getConfig().getString("navigator.8.name"))
                                .replaceAll("&", "§")));
                    } else {
                        if(p.hasPermission("core.information")) {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.admin")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", "8").replaceAll("&", "§")));
                        } else {
                            p.sendMessage((MessagesUtil.cfg.getString("navigator.missingposition.default")
                                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                    .replaceAll("%position%", plugin.getConfig().getString("navigator.8.name"))
                                    .replaceAll("&", "§")));
                        }
                        p.closeInventory();
                    }
                    return;
                }
            }
        }

        // The five extras inventories are rebuilt on every click, wherever it happens, because
        // their sizes bound the slot checks below and their titles are the strings those checks
        // compare against. Extras is used only for its size of 45. The hats, features, boots and
        // balloons inventories are also the ones opened when their item is clicked.
        Inventory Extras = Bukkit.createInventory(null, 45, plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§"));
        // Sub-menu titles join the extras title, the separator ' §8» §r' and the sub-menu name,
        // each with & translated. For example, extras.inventoryname '&6Extras' and
        // extras.hats.name '&cHats' give '§6Extras §8» §r§cHats'. The hat-click check below builds
        // the same string, so the two expressions must stay identical.
        Inventory Hüte = Bukkit.createInventory(null, 27, plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.hats.name").replaceAll("&", "§"));
        Inventory Features = Bukkit.createInventory(null, 27, plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.features.name").replaceAll("&", "§"));
        Inventory Schuhe = Bukkit.createInventory(null, 27, plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.boots.name").replaceAll("&", "§"));
        Inventory Ballons = Bukkit.createInventory(null, 27, plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.ballons.name").replaceAll("&", "§"));

        // Unlike the navigator, this check does not depend on the world or on bungeecord mode. The
        // bound admits raw slots 0 to 44.
        if(e.getRawSlot() >= 0 && e.getRawSlot() < Extras.getSize() && e.getCurrentItem() != null && e.getInventory()
                .getTitle().equalsIgnoreCase(plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§"))) {
            // Cancels before any item test, so filler and unmatched items in the extras menu
            // cannot be taken either.
            e.setCancelled(true);

            // The four openers are separate ifs rather than else-if, but they test four different
            // materials, so one click opens at most one sub-menu. Each opener needs both the
            // material named here and the configured sub-menu name as its display name.
            if(e.getCurrentItem().getType() == Material.PUMPKIN && e.getCurrentItem().getItemMeta().getDisplayName()
                    .equals(plugin.getConfig().getString("extras.hats.name").replaceAll("&", "§"))) {
                // A single SGP stack is built and placed in every filler slot of the new
                // inventory.
                ItemStack SGP = ItemUtil.createItem("§7", Material.STAINED_GLASS_PANE, 1, 7);
                // These stacks are the menu face of each hat. The hat-click handler below rebuilds
                // the same five items with the same names, lore and numeric arguments and compares
                // them with isSimilar, so any change here must be mirrored there or clicks stop
                // matching.
                ItemStack Melone = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.hats.melonhat.name").replaceAll("&", "§"), Material.MELON_BLOCK, plugin.getConfig()
                        .getString("extras.hats.melonhat.lore").replaceAll("&", "§"), 1, 0);
                ItemStack TNT = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.hats.tnthat.name").replaceAll("&", "§"), Material.TNT, plugin.getConfig()
                        .getString("extras.hats.tnthat.lore").replaceAll("&", "§"), 1, 0);
                ItemStack Schwamm = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.hats.spongehat.name").replaceAll("&", "§"), Material.SPONGE, plugin
                        .getConfig().getString("extras.hats.spongehat.lore").replaceAll("&", "§"), 1, 0);
                ItemStack Glas = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.hats.glashat.name").replaceAll("&", "§"), Material.GLASS, plugin.getConfig()
                        .getString("extras.hats.glashat.lore").replaceAll("&", "§"), 1, 0);
                ItemStack Noteblock = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.hats.noteblockhat.name").replaceAll("&", "§"), Material.NOTE_BLOCK, plugin
                        .getConfig().getString("extras.hats.noteblockhat.lore").replaceAll("&", "§"), 1, 0);
                ItemStack Entfernen = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.hats.remove.name").replaceAll("&", "§"), Material.INK_SACK, plugin
                        .getConfig().getString("extras.hats.remove.lore").replaceAll("&", "§"), 1, 1);

                // Layout for a 27-slot chest of three rows: hats in middle-row slots 10 to 14, the
                // remove item in 16, and filler in every other slot, so no slot is left empty.
                // Slot 15 separates the hats from the remove item.
                Hüte.setItem(10, Melone);
                Hüte.setItem(11, TNT);
                Hüte.setItem(12, Schwamm);
                Hüte.setItem(13, Glas);
                Hüte.setItem(14, Noteblock);
                Hüte.setItem(16, Entfernen);

                // Filler covers the top row 0 to 8, the row ends 9 and 17, the gap at 15 and the
                // bottom row 18 to 26, which is 21 slots in all.
                Hüte.setItem(0, SGP);
                Hüte.setItem(1, SGP);
                Hüte.setItem(2, SGP);
                Hüte.setItem(3, SGP);
                Hüte.setItem(5, SGP);
                Hüte.setItem(4, SGP);
                Hüte.setItem(6, SGP);
                Hüte.setItem(7, SGP);
                Hüte.setItem(8, SGP);
                Hüte.setItem(9, SGP);
                Hüte.setItem(15, SGP);
                Hüte.setItem(17, SGP);
                Hüte.setItem(18, SGP);
                Hüte.setItem(19, SGP);
                Hüte.setItem(20, SGP);
                Hüte.setItem(21, SGP);
                Hüte.setItem(22, SGP);
                Hüte.setItem(23, SGP);
                Hüte.setItem(24, SGP);
                Hüte.setItem(25, SGP);
                Hüte.setItem(26, SGP);

                // Opening the sub-menu replaces the extras window while this click event is still
                // being handled; the event stays cancelled, so the pumpkin does not move.
                p.openInventory(Hüte);
                p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
            }
            // The features menu shows each toggle in its current state, so it is built from the
            // player's membership in Lobby.jetpack and Lobby.doublejump at the moment it opens.
            if(e.getCurrentItem().getType() == Material.GOLD_INGOT && e.getCurrentItem()
                    .getItemMeta().getDisplayName().equals(plugin.getConfig().getString("extras.features.name").replaceAll("&", "§"))) {
                ItemStack SGP = ItemUtil.createItem("§7", Material.STAINED_GLASS_PANE, 1, 7);
                // Each feature has two stacks with the same material and lore but different names,
                // taken from name.deactiveted and name.activeted. The features handler below uses
                // that difference alone to decide which way to toggle.
                ItemStack Jetpack = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.features.jetpack.name.deactiveted").replaceAll("&", "§"), Material.FIREWORK, plugin
                        .getConfig().getString("extras.features.jetpack.lore").replaceAll("&", "§"), 1, 0);
                ItemStack JetpackON = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.features.jetpack.name.activeted").replaceAll("&", "§"), Material.FIREWORK, plugin
                        .getConfig().getString("extras.features.jetpack.lore").replaceAll("&", "§"), 1, 0);
                ItemStack Doppelsprung = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.features.doublejump.name.deactiveted").replaceAll("&", "§"), Material.FEATHER, plugin.getConfig()
                        .getString("extras.features.doublejump.lore").replaceAll("&", "§"), 1, 0);
                ItemStack DoppelsprungON = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.features.doublejump.name.activeted").replaceAll("&", "§"), Material.FEATHER, plugin.getConfig()
                        .getString("extras.features.doublejump.lore").replaceAll("&", "§"), 1, 0);
                // Slot 16 holds a barrier whose name and lore are only a colour code. The features
                // handler has no branch for BARRIER, so clicking it only cancels the click.
                ItemStack comingsoon = ItemUtil.createItemWithLore("§c", Material.BARRIER, "§c", 1, 0);

                // Membership picks which variant appears. A player in Lobby.jetpack sees the
                // activeted stack, and clicking it deactivates; anyone else sees the deactiveted
                // stack, and clicking it activates.
                if(Lobby.jetpack.contains(p)) {
                    Features.setItem(10, JetpackON);
                } else {
                    Features.setItem(10, Jetpack);
                }
                if(Lobby.doublejump.contains(p)) {
                    Features.setItem(13, DoppelsprungON);
                } else {
                    Features.setItem(13, Doppelsprung);
                }
                Features.setItem(16, comingsoon);


                // Filler fills every slot except 10, 13 and 16, the three feature positions, so
                // the middle row reads item, two panes, item, two panes, item.
                Features.setItem(0, SGP);
                Features.setItem(1, SGP);
                Features.setItem(2, SGP);
                Features.setItem(3, SGP);
                Features.setItem(5, SGP);
                Features.setItem(4, SGP);
                Features.setItem(6, SGP);
                Features.setItem(7, SGP);
                Features.setItem(8, SGP);
                Features.setItem(9, SGP);
                Features.setItem(11, SGP);
                Features.setItem(12, SGP);
                Features.setItem(14, SGP);
                Features.setItem(15, SGP);
                Features.setItem(17, SGP);
                Features.setItem(18, SGP);
                Features.setItem(19, SGP);
                Features.setItem(20, SGP);
                Features.setItem(21, SGP);
                Features.setItem(22, SGP);
                Features.setItem(23, SGP);
                Features.setItem(24, SGP);
                Features.setItem(25, SGP);
                Features.setItem(26, SGP);

                // The menu shows the state only as of opening and is not refreshed while open.
                // Every permitted toggle below closes it, so the next visit rebuilds it from the
                // current membership.
                p.openInventory(Features);
                p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);

            }
            // The boots opener is keyed on LEATHER_BOOTS plus extras.boots.name. The five boots
            // offered inside are also leather boots, but they sit in a window with a different
            // title, so clicking them does not reach this opener.
            if(e.getCurrentItem().getType() == Material.LEATHER_BOOTS && e.getCurrentItem().getItemMeta()
                    .getDisplayName().equals(plugin.getConfig().getString("extras.boots.name").replaceAll("&", "§"))) {
                ItemStack SGP = ItemUtil.createItem("§7", Material.STAINED_GLASS_PANE, 1, 7);
                // Each pair of boots takes the same four trailing numbers here, in the boots
                // handler's menu copies and in the equipped copies. The five pairs differ only in
                // name, lore and those numbers, and isSimilar in the handler depends on all of
                // them.
                ItemStack HerzBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                        .getString("extras.boots.heartboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                        .getConfig().getString("extras.boots.heartboots.lore").replaceAll("&", "§"), 250, 0, 0, 0);
                ItemStack MusikBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                        .getString("extras.boots.musicboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                        .getConfig().getString("extras.boots.musicboots.lore").replaceAll("&", "§"), 205, 0, 155, 0);
                ItemStack FeuerBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                        .getString("extras.boots.fireboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                        .getConfig().getString("extras.boots.fireboots.lore").replaceAll("&", "§"), 255, 155, 0, 0);
                ItemStack RegenbogenBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                        .getString("extras.boots.rainbowboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                        .getConfig().getString("extras.boots.rainbowboots.lore").replaceAll("&", "§"), 0, 55, 205, 0);
                ItemStack VillagerBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                        .getString("extras.boots.villagerboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                        .getConfig().getString("extras.boots.villagerboots.lore").replaceAll("&", "§"), 50, 205, 0, 0);
                ItemStack Entfernen = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.boots.remove.name").replaceAll("&", "§"), Material.INK_SACK, plugin.getConfig()
                        .getString("extras.boots.remove.lore").replaceAll("&", "§"), 1, 1);

                // Same slot plan as the hats menu: the boots go in 10 to 14 and the remove item in
                // 16.
                Schuhe.setItem(10, HerzBoots);
                Schuhe.setItem(11, MusikBoots);
                Schuhe.setItem(12, FeuerBoots);
                Schuhe.setItem(13, RegenbogenBoots);
                Schuhe.setItem(14, VillagerBoots);
                Schuhe.setItem(16, Entfernen);

                Schuhe.setItem(0, SGP);
                Schuhe.setItem(1, SGP);
                Schuhe.setItem(2, SGP);
                Schuhe.setItem(3, SGP);
                Schuhe.setItem(5, SGP);
                Schuhe.setItem(4, SGP);
                Schuhe.setItem(6, SGP);
                Schuhe.setItem(7, SGP);
                Schuhe.setItem(8, SGP);
                Schuhe.setItem(9, SGP);
                Schuhe.setItem(15, SGP);
                Schuhe.setItem(17, SGP);
                Schuhe.setItem(18, SGP);
                Schuhe.setItem(19, SGP);
                Schuhe.setItem(20, SGP);
                Schuhe.setItem(21, SGP);
                Schuhe.setItem(22, SGP);
                Schuhe.setItem(23, SGP);
                Schuhe.setItem(24, SGP);
                Schuhe.setItem(25, SGP);
                Schuhe.setItem(26, SGP);

                p.openInventory(Schuhe);
                p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
            }
            // The balloons opener uses LEASH with extras.ballons.name. Config paths, permission
            // nodes and message keys for balloons all use the 'ballons' spelling, so config files
            // must use it too.
            if(e.getCurrentItem().getType() == Material.LEASH && e.getCurrentItem().getItemMeta()
                    .getDisplayName().equals(plugin.getConfig().getString("extras.ballons.name").replaceAll("&", "§"))) {
                ItemStack SGP = ItemUtil.createItem("§7", Material.STAINED_GLASS_PANE, 1, 7);
                // Balloons share the material STAINED_CLAY and differ only by their trailing
                // number and their name. The balloon handler identifies the clicked one by display
                // name alone and passes the matching number to BallonUtil.createBallon, so each of
                // the five names must be distinct.
                ItemStack BallonGrün = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.ballons.green.name").replaceAll("&", "§"), Material.STAINED_CLAY, plugin
                        .getConfig().getString("extras.ballons.green.lore").replaceAll("&", "§"), 1, 5);
                ItemStack BallonGelb = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.ballons.yellow.name").replaceAll("&", "§"), Material.STAINED_CLAY, plugin
                        .getConfig().getString("extras.ballons.yellow.lore").replaceAll("&", "§"), 1, 4);
                ItemStack BallonRot = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.ballons.red.name").replaceAll("&", "§"), Material.STAINED_CLAY, plugin.getConfig()
                        .getString("extras.ballons.red.lore").replaceAll("&", "§"), 1, 14);
                ItemStack BallonViolett = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.ballons.purple.name").replaceAll("&", "§"), Material.STAINED_CLAY, plugin.getConfig()
                        .getString("extras.ballons.purple.lore").replaceAll("&", "§"), 1, 10);
                ItemStack BallonBlau = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.ballons.blue.name").replaceAll("&", "§"), Material.STAINED_CLAY, plugin.getConfig()
                        .getString("extras.ballons.blue.lore").replaceAll("&", "§"), 1, 3);
                ItemStack Entfernen = ItemUtil.createItemWithLore(plugin.getConfig()
                        .getString("extras.ballons.remove.name").replaceAll("&", "§"), Material.INK_SACK, plugin
                        .getConfig().getString("extras.ballons.remove.lore").replaceAll("&", "§"), 1, 1);

                // Same slot plan again: five balloons in 10 to 14 and the remove item in 16.
                Ballons.setItem(10, BallonGrün);
                Ballons.setItem(11, BallonGelb);
                Ballons.setItem(12, BallonRot);
                Ballons.setItem(13, BallonViolett);
                Ballons.setItem(14, BallonBlau);
                Ballons.setItem(16, Entfernen);

                // Filler is written in slot order here and covers the same 21 slots as in the
                // other sub-menus.
                Ballons.setItem(0, SGP);
                Ballons.setItem(1, SGP);
                Ballons.setItem(2, SGP);
                Ballons.setItem(3, SGP);
                Ballons.setItem(4, SGP);
                Ballons.setItem(5, SGP);
                Ballons.setItem(6, SGP);
                Ballons.setItem(7, SGP);
                Ballons.setItem(8, SGP);
                Ballons.setItem(9, SGP);
                Ballons.setItem(15, SGP);
                Ballons.setItem(17, SGP);
                Ballons.setItem(18, SGP);
                Ballons.setItem(19, SGP);
                Ballons.setItem(20, SGP);
                Ballons.setItem(21, SGP);
                Ballons.setItem(22, SGP);
                Ballons.setItem(23, SGP);
                Ballons.setItem(24, SGP);
                Ballons.setItem(25, SGP);
                Ballons.setItem(26, SGP);

                // After this opens, later clicks come from the balloon window, and its title is
                // the one the balloon check below compares against.
                p.openInventory(Ballons);
                p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
            }
        }

        // Hat clicks are recognised only by title. With a 27-slot menu, raw slots 0 to 26 are the
        // chest itself, so clicks in the player's own inventory below it are neither handled nor
        // cancelled by this block.
        if(e.getRawSlot() >= 0 && e.getRawSlot() < Hüte.getSize() && e.getCurrentItem() != null && e.getInventory()
                .getTitle().equalsIgnoreCase(plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.hats.name").replaceAll("&", "§"))) {
            // Cancelled first, so no hat can be taken out of the menu whether or not the player
            // holds the permission.
            e.setCancelled(true);
            // Menu copies built with the same arguments as in the opener serve as isSimilar
            // targets. The copies suffixed 1 are what actually goes on the head; they come from
            // createItem, which is given the name but no lore.
            ItemStack Melone = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.hats.melonhat.name").replaceAll("&", "§"), Material.MELON_BLOCK, plugin.getConfig()
                    .getString("extras.hats.melonhat.lore").replaceAll("&", "§"), 1, 0);
            ItemStack Melone1 = ItemUtil.createItem(plugin.getConfig().getString("extras.hats.melonhat.name")
                    .replaceAll("&", "§"), Material.MELON_BLOCK, 1, 0);
            ItemStack TNT = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.hats.tnthat.name").replaceAll("&", "§"), Material.TNT, plugin.getConfig()
                    .getString("extras.hats.tnthat.lore").replaceAll("&", "§"), 1, 0);
            ItemStack TNT1 = ItemUtil.createItem(plugin.getConfig().getString("extras.hats.tnthat.name")
                    .replaceAll("&", "§"), Material.TNT, 1, 1);
            ItemStack Schwamm = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.hats.spongehat.name").replaceAll("&", "§"), Material.SPONGE, plugin.getConfig()
                    .getString("extras.hats.spongehat.lore").replaceAll("&", "§"), 1, 0);
            ItemStack Schwamm1 = ItemUtil.createItem(plugin.getConfig()
                    .getString("extras.hats.spongehat.name").replaceAll("&", "§"), Material.SPONGE, 1, 1);
            ItemStack Glas = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.hats.glashat.name")
                    .replaceAll("&", "§"), Material.GLASS, plugin.getConfig().getString("extras.hats.glashat.lore")
                    .replaceAll("&", "§"), 1, 0);
            ItemStack Glas1 = ItemUtil.createItem(plugin.getConfig().getString("extras.hats.glashat.name")
                    .replaceAll("&", "§"), Material.GLASS, 1, 1);
            ItemStack Noteblock = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.hats.noteblockhat.name").replaceAll("&", "§"), Material.NOTE_BLOCK, plugin
                    .getConfig().getString("extras.hats.noteblockhat.lore").replaceAll("&", "§"), 1, 0);
            ItemStack Noteblock1 = ItemUtil.createItem(plugin.getConfig()
                    .getString("extras.hats.noteblockhat.name").replaceAll("&", "§"), Material.NOTE_BLOCK, 1, 1);
            // The remove item is an INK_SACK with the hat remove name and lore. The boots and
            // balloons menus also use INK_SACK, but with their own config names.
            ItemStack Entfernen = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.hats.remove.name").replaceAll("&", "§"), Material.INK_SACK, plugin.getConfig()
                    .getString("extras.hats.remove.lore").replaceAll("&", "§"), 1, 1);

            // The type test selects one branch of the else-if chain, and isSimilar then compares
            // the rest of the stack against the menu copy. An item of the right type with other
            // metadata is therefore ignored without any message.
            if(e.getCurrentItem().getType().equals(Material.MELON_BLOCK)) {
                if(e.getCurrentItem().isSimilar(Melone)) {
                    // Each hat has its own permission node under core.hat. Without it the menu
                    // closes and the nopermissions message names the hat.
                    if(p.hasPermission("core.hat.melon")) {
                        p.closeInventory();
                        // setHelmet replaces whatever is in the head slot; this code does not move
                        // the previous helmet anywhere else.
                        p.getInventory().setHelmet(Melone1);
                        // %hat% is filled with the raw config name, still written with &, and the
                        // final replacement translates it along with the template, so '&aMelon'
                        // ends up as '§aMelon'.
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.equip")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.melonhat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.nopermissions")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.melonhat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.TNT)) {
                // In both the permitted and the refused case, the menu is closed before the helmet
                // is set and before the message is sent.
                if(e.getCurrentItem().isSimilar(TNT)) {
                    if(p.hasPermission("core.hat.tnt")) {
                        p.closeInventory();
                        p.getInventory().setHelmet(TNT1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.equip")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.tnthat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.nopermissions")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.tnthat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.SPONGE)) {
                // The sponge hat's permission node is core.hat.sponge, while its config key is
                // spongehat; the two names are chosen independently of each other.
                if(e.getCurrentItem().isSimilar(Schwamm)) {
                    if(p.hasPermission("core.hat.sponge")) {
                        p.closeInventory();
                        p.getInventory().setHelmet(Schwamm1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.equip")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.spongehat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.nopermissions")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.spongehat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.GLASS)) {
                // The glass node is core.hat.glas, spelled like the config key glashat, so
                // granting core.hat.glass does not unlock this hat.
                if(e.getCurrentItem().isSimilar(Glas)) {
                    if(p.hasPermission("core.hat.glas")) {
                        p.closeInventory();
                        p.getInventory().setHelmet(Glas1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.equip")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.glashat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.nopermissions")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.glashat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.NOTE_BLOCK)) {
                // Noteblock is the last hat. A stack whose type is none of the five hat materials
                // or INK_SACK, such as a filler pane, matches no branch, and the click simply
                // stays cancelled.
                if(e.getCurrentItem().isSimilar(Noteblock)) {
                    if(p.hasPermission("core.hat.noteblock")) {
                        p.closeInventory();
                        p.getInventory().setHelmet(Noteblock1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.equip")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.noteblockhat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.nopermissions")
                                .replaceAll("%hat%", plugin.getConfig().getString("extras.hats.noteblockhat.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.INK_SACK)) {
                // Only the remove item with the hats' own name and lore counts here; an INK_SACK
                // with different meta fails isSimilar.
                if(e.getCurrentItem().isSimilar(Entfernen)) {
                    // Any helmet counts as equipped, not only one of these hats, so this button
                    // clears whatever is on the head. With an empty head slot the player gets
                    // removenoequip instead.
                    if(p.getInventory().getHelmet() != null) {
                        p.closeInventory();
                        p.getInventory().setHelmet(null);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.remove")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.hats.removenoequip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            }
        }


        // Boots clicks are dispatched on the boots sub-menu title, built from extras.boots.name in
        // the same way as the title given to the opened window.
        if(e.getRawSlot() >= 0 && e.getRawSlot() < Schuhe.getSize() && e.getCurrentItem() != null && e.getInventory()
                .getTitle().equalsIgnoreCase(plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.boots.name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            // Menu copies with lore, used as isSimilar targets; their arguments must stay in step
            // with those in the boots opener above, pair by pair.
            ItemStack HerzBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                    .getString("extras.boots.heartboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                    .getConfig().getString("extras.boots.heartboots.lore").replaceAll("&", "§"), 250, 0, 0, 0);
            ItemStack MusikBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                    .getString("extras.boots.musicboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                    .getConfig().getString("extras.boots.musicboots.lore").replaceAll("&", "§"), 205, 0, 155, 0);
            ItemStack FeuerBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                    .getString("extras.boots.fireboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                    .getConfig().getString("extras.boots.fireboots.lore").replaceAll("&", "§"), 255, 155, 0, 0);
            ItemStack RegenbogenBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                    .getString("extras.boots.rainbowboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                    .getConfig().getString("extras.boots.rainbowboots.lore").replaceAll("&", "§"), 0, 55, 205, 0);
            ItemStack VillagerBoots = ItemUtil.createLeatherArmorItemWithLore(plugin.getConfig()
                    .getString("extras.boots.villagerboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, plugin
                    .getConfig().getString("extras.boots.villagerboots.lore").replaceAll("&", "§"), 50, 205, 0, 0);

            // Equipped copies are built with createLeatherArmorItem, taking the name and the same
            // four numbers but no lore argument.
            ItemStack HerzBoots1 = ItemUtil.createLeatherArmorItem(plugin.getConfig()
                    .getString("extras.boots.heartboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, 250, 0, 0, 0);
            ItemStack MusikBoots1 = ItemUtil.createLeatherArmorItem(plugin.getConfig()
                    .getString("extras.boots.musicboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, 205, 0, 155, 0);
            ItemStack FeuerBoots1 = ItemUtil.createLeatherArmorItem(plugin.getConfig()
                    .getString("extras.boots.fireboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, 255, 155, 0, 0);
            ItemStack RegenbogenBoots1 = ItemUtil.createLeatherArmorItem(plugin.getConfig()
                    .getString("extras.boots.rainbowboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, 0, 55, 205, 0);
            ItemStack VillagerBoots1 = ItemUtil.createLeatherArmorItem(plugin.getConfig()
                    .getString("extras.boots.villagerboots.name").replaceAll("&", "§"), Material.LEATHER_BOOTS, 1, 50, 205, 0, 0);

            ItemStack Entfernen = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.boots.remove.name")
                    .replaceAll("&", "§"), Material.INK_SACK, plugin.getConfig().getString("extras.boots.remove.lore")
                    .replaceAll("&", "§"), 1, 1);

            // click boots to equip
            if(e.getCurrentItem().getType().equals(Material.LEATHER_BOOTS)) {
                // All five boots share LEATHER_BOOTS, so the inner else-if tells them apart by
                // isSimilar alone. It tests heart, music, fire, rainbow and villager in that order
                // and stops at the first match.
                if(e.getCurrentItem().isSimilar(HerzBoots)) {
                    if(p.hasPermission("core.boots.heart")) {
                        p.closeInventory();
                        // setBoots overwrites the feet slot; whatever was worn there is not moved
                        // elsewhere by this code.
                        p.getInventory().setBoots(HerzBoots1);
                        // Boots messages fill %boots%, not %hat%, so templates under extras.boots
                        // must use that placeholder name.
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.equip")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.heartboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.nopermissions")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.heartboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                } else if(e.getCurrentItem().isSimilar(MusikBoots)) {
                    // Each boots branch checks its own node under core.boots: heart, music, fire,
                    // rainbow or villager.
                    if(p.hasPermission("core.boots.music")) {
                        p.closeInventory();
                        p.getInventory().setBoots(MusikBoots1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.equip")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.musicboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.nopermissions")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.musicboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                } else if(e.getCurrentItem().isSimilar(FeuerBoots)) {
                    if(p.hasPermission("core.boots.fire")) {
                        p.closeInventory();
                        p.getInventory().setBoots(FeuerBoots1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.equip")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.fireboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.nopermissions")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.fireboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                } else if(e.getCurrentItem().isSimilar(RegenbogenBoots)) {
                    if(p.hasPermission("core.boots.rainbow")) {
                        p.closeInventory();
                        p.getInventory().setBoots(RegenbogenBoots1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.equip")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.rainbowboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.nopermissions")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.rainbowboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                } else if(e.getCurrentItem().isSimilar(VillagerBoots)) {
                    // Villager is the last boots branch. A leather boot that matches none of the
                    // five menu copies produces no message and no change.
                    if(p.hasPermission("core.boots.villager")) {
                        p.closeInventory();
                        p.getInventory().setBoots(VillagerBoots1);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.equip")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.villagerboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.nopermissions")
                                .replaceAll("%boots%", plugin.getConfig().getString("extras.boots.villagerboots.name"))
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.INK_SACK)) {
                // The boots remove button is recognised by INK_SACK plus isSimilar against the
                // boots remove item.
                if(e.getCurrentItem().isSimilar(Entfernen)) {
                    // As with hats, any item in the feet slot counts as equipped; an empty slot
                    // leads to the removenoequip message.
                    if(p.getInventory().getBoots() != null) {
                        p.closeInventory();
                        p.getInventory().setBoots(null);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.remove")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.boots.removenoequip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            }
        }

        // Features clicks are matched on the features sub-menu title. FIREWORK and FEATHER are the
        // only types handled, so the barrier and the filler do nothing beyond the cancel.
        if(e.getRawSlot() >= 0 && e.getRawSlot() < Features.getSize() && e.getCurrentItem() != null && e.getInventory()
                .getTitle().equalsIgnoreCase(plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.features.name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            // All four variants are rebuilt so the clicked stack can be compared against both
            // states of each feature, even though the menu shows only one state per feature.
            ItemStack Jetpack = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.features.jetpack.name.deactiveted").replaceAll("&", "§"), Material.FIREWORK, plugin
                    .getConfig().getString("extras.features.jetpack.lore").replaceAll("&", "§"), 1, 0);
            ItemStack JetpackON = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.features.jetpack.name.activeted").replaceAll("&", "§"), Material.FIREWORK, plugin
                    .getConfig().getString("extras.features.jetpack.lore").replaceAll("&", "§"), 1, 0);
            ItemStack Doppelsprung = ItemUtil.createItemWithLore(plugin.getConfig()
                    .getString("extras.features.doublejump.name.deactiveted").replaceAll("&", "§"), Material.FEATHER, plugin.getConfig()
                    .getString("extras.features.doublejump.lore").replaceAll("&", "§"), 1, 0);
            ItemStack DoppelsprungON = ItemUtil.createItemWithLore(plugin.getConfig().getString("extras.features.doublejump.name.activeted").replaceAll("&", "§"), Material.FEATHER, plugin.getConfig().getString("extras.features.doublejump.lore").replaceAll("&", "§"), 1, 0);


            if(e.getCurrentItem().getType().equals(Material.FIREWORK)) {
                // A player without core.feature.jetpack is refused in both directions, so this
                // menu cannot switch the jetpack off for them either.
                if(e.getCurrentItem().isSimilar(Jetpack)) {
                    if(p.hasPermission("core.feature.jetpack")) {
                        p.closeInventory();
                        // Adding to Lobby.jetpack is the whole activation step here; the menu item
                        // changes to the activeted variant only when the menu is next opened.
                        Lobby.jetpack.add(p);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.jetpack.activate")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.jetpack.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                } else if(e.getCurrentItem().isSimilar(JetpackON)) {
                    if(p.hasPermission("core.feature.jetpack")) {
                        p.closeInventory();
                        Lobby.jetpack.remove(p);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.jetpack.deactivate")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.jetpack.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            } else if(e.getCurrentItem().getType().equals(Material.FEATHER)) {
                // Activating double jump adds the player to Lobby.doublejump and allows flight;
                // deactivating removes them and disallows flight. Both steps happen together, so
                // through this menu membership and the allow-flight flag always change in step.
                if(e.getCurrentItem().isSimilar(Doppelsprung)) {
                    if(p.hasPermission("core.feature.doublejump")) {
                        p.closeInventory();
                        Lobby.doublejump.add(p);
                        p.setAllowFlight(true);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.doublejump.activate")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.doublejump.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                } else if(e.getCurrentItem().isSimilar(DoppelsprungON)) {
                    if(p.hasPermission("core.feature.doublejump")) {
                        p.closeInventory();
                        Lobby.doublejump.remove(p);
                        // setAllowFlight(false) applies no matter why flight was allowed, so a
                        // player who could fly for another reason loses that when switching double
                        // jump off here.
                        p.setAllowFlight(false);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.doublejump.deactivate")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.features.doublejump.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                }
            }
        }

        // Balloon clicks are matched on the balloons sub-menu title.
        if(e.getRawSlot() >= 0 && e.getRawSlot() < Ballons.getSize() && e.getCurrentItem() != null && e.getInventory()
                .getTitle().equalsIgnoreCase(plugin.getConfig().getString("extras.inventoryname").replaceAll("&", "§") + " §8» §r" + plugin.getConfig().getString("extras.ballons.name").replaceAll("&", "§"))) {
            e.setCancelled(true);

            // Balloons are matched by material and display name only, not by isSimilar, so the
            // lore and trailing number of the clicked stack are not compared. The first colour
            // whose configured name equals the display name is used.
            if(e.getCurrentItem().getType() == Material.STAINED_CLAY) {
                if(e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("extras.ballons.green.name").replaceAll("&", "§"))) {
                    if(p.hasPermission("core.ballon.green")) {
                        // deleteBallon runs before createBallon for every colour, so choosing a
                        // colour passes through the same removal call the remove button uses
                        // before the new balloon is created.
                        BallonUtil.deleteBallon(p);
                        // The material and number passed here are the same as those given to the
                        // green menu item in the opener, which keeps the created balloon in step
                        // with the item shown.
                        BallonUtil.createBallon(p, Material.STAINED_CLAY, 5);
                        p.closeInventory();
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                        // Here the balloon is created and the menu closed before the message is
                        // sent. %ballon% is filled with a name already translated, and the whole
                        // text is then translated again, which leaves § codes unchanged.
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.equip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%ballon%", plugin.getConfig()
                                        .getString("extras.ballons.green.name").replaceAll("&", "§"))
                                .replaceAll("&", "§")));
                    } else {
                        p.closeInventory();
                        // Only %prefix% is filled in the balloon refusal, so a %ballon% written in
                        // that template stays as it is.
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                    // Each colour returns once handled, so the later colour tests are skipped
                    // after a name has matched.
                    return;
                }

                if(e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("extras.ballons.yellow.name").replaceAll("&", "§"))) {
                    // Yellow checks node core.ballon.yellow; every balloon permission node uses
                    // the 'ballon' spelling as well.
                    if(p.hasPermission("core.ballon.yellow")) {
                        BallonUtil.deleteBallon(p);
                        BallonUtil.createBallon(p, Material.STAINED_CLAY, 4);
                        p.closeInventory();
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.equip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%ballon%", plugin.getConfig()
                                        .getString("extras.ballons.yellow.name").replaceAll("&", "§"))
                                .replaceAll("&", "§")));
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                    return;
                }

                if(e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("extras.ballons.red.name").replaceAll("&", "§"))) {
                    if(p.hasPermission("core.ballon.red")) {
                        BallonUtil.deleteBallon(p);
                        BallonUtil.createBallon(p, Material.STAINED_CLAY, 14);
                        p.closeInventory();
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.equip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%ballon%", plugin.getConfig()
                                        .getString("extras.ballons.red.name").replaceAll("&", "§"))
                                .replaceAll("&", "§")));
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                    return;
                }

                if(e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("extras.ballons.purple.name").replaceAll("&", "§"))) {
                    if(p.hasPermission("core.ballon.purple")) {
                        BallonUtil.deleteBallon(p);
                        BallonUtil.createBallon(p, Material.STAINED_CLAY, 10);
                        p.closeInventory();
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.equip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%ballon%", plugin.getConfig()
                                        .getString("extras.ballons.purple.name").replaceAll("&", "§"))
                                .replaceAll("&", "§")));
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                    return;
                }


                if(e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("extras.ballons.blue.name").replaceAll("&", "§"))) {
                    // Blue is the last colour. A STAINED_CLAY stack whose name matches none of the
                    // five leaves this branch with only the cancel applied.
                    if(p.hasPermission("core.ballon.blue")) {
                        BallonUtil.deleteBallon(p);
                        BallonUtil.createBallon(p, Material.STAINED_CLAY, 3);
                        p.closeInventory();
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.equip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("%ballon%", plugin.getConfig()
                                        .getString("extras.ballons.blue.name").replaceAll("&", "§"))
                                .replaceAll("&", "§")));
                    } else {
                        p.closeInventory();
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.nopermissions")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                    }
                    return;
                }

            } else if(e.getCurrentItem().getType() == Material.INK_SACK) {
                // The balloon remove button is recognised by INK_SACK and the configured remove
                // name, again without isSimilar.
                if(e.getCurrentItem().getItemMeta().getDisplayName()
                        .equals(plugin.getConfig().getString("extras.ballons.remove.name").replaceAll("&", "§"))) {
                    // Lobby.ballon is keyed by player, and only a key present there counts as
                    // wearing a balloon. Without one, deleteBallon is not called and removenoequip
                    // is sent.
                    if(Lobby.ballon.containsKey(p)) {
                        // In the remove path the sound and message come before the menu closes,
                        // the reverse of the hats and boots remove order.
                        BallonUtil.deleteBallon(p);
                        p.playSound(p.getLocation(), Sound.CLICK, 1, (float) 0.7);
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.remove")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.closeInventory();
                    } else {
                        p.sendMessage((MessagesUtil.cfg.getString("extras.ballons.removenoequip")
                                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                                .replaceAll("&", "§")));
                        p.closeInventory();
                    }
                }
            }
        }


    }
}
