/*
 * Toggles edit mode for the sender or for one named online player, keeping membership in the
 * shared Lobby.edit collection. Entering clears the inventory and switches to creative. Leaving
 * clears it again, rebuilds the lobby hotbar items from the plugin config, and sets the game mode
 * named by join.gamemode. Only players with core.edit may run it, every branch returns true, and
 * texts come from MessagesUtil.cfg with %prefix%, %player% and & colour codes filled in. The zero-
 * and one-argument branches repeat the same steps, so a change to one must be mirrored in the
 * other.
 */
package de.cyteren.lobby.commands;

import de.cyteren.lobby.Lobby;
import de.cyteren.lobby.utils.ItemUtil;
import de.cyteren.lobby.utils.MessagesUtil;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EditCommand implements CommandExecutor {

    /**
     * Owning plugin, used only to read its config for item names, lore, slots and the join game
     * mode.
     */
    private Lobby plugin;

    public EditCommand(Lobby plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders cannot be toggled themselves, so they are turned away with a fixed
        // message.
        if(!(sender instanceof Player)) {
            sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl nutzen zu können.");
            return true;
        }

        Player p = (Player) sender;

        if(p.hasPermission("core.edit")) {
            if(args.length == 0) {
                // Membership in Lobby.edit is the only record of edit mode here, so the toggle
                // direction depends on it and not on the current game mode.
                if(!Lobby.edit.contains(p)) {
                    Lobby.edit.add(p);
                    // Clearing first removes the lobby items before the player is put into
                    // creative.
                    p.getInventory().clear();
                    p.sendMessage(MessagesUtil.cfg.getString("edit.join")
                            .replaceAll("%player%", p.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    // Creative is set after the message. Leaving never restores the earlier mode
                    // but always uses join.gamemode.
                    p.setGameMode(GameMode.CREATIVE);
                    return true;
                } else {
                    Lobby.edit.remove(p);
                    // The inventory is wiped again, so items gained while editing are not kept
                    // alongside the rebuilt lobby items.
                    p.getInventory().clear();
                    // Each item takes its display name and lore from the config with & turned into
                    // §. The last two numeric arguments are 1 and 0 for the fixed items, while the
                    // custom item passes items.customitem.short as the last one.
                    ItemStack Navigator = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.navigator.name").replaceAll("&", "§"), Material.COMPASS, plugin.getConfig().getString("items.navigator.lore").replaceAll("&", "§"), 1, 0);
                    // The toggler is always built with its playersshowname label, and the silent
                    // lobby and shield items with their deactivatename labels.
                    ItemStack Toggler = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.toggler.playersshowname").replaceAll("&", "§"), Material.BLAZE_ROD, plugin.getConfig().getString("items.toggler.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack Extras = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.extras.name").replaceAll("&", "§"), Material.CHEST, plugin.getConfig().getString("items.extras.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack SilentLobby = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.silentlobby.deactivatename").replaceAll("&", "§"), Material.TNT, plugin.getConfig().getString("items.silentlobby.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack Shield = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.shield.deactivatename").replaceAll("&", "§"), Material.EYE_OF_ENDER, plugin.getConfig().getString("items.shield.lore").replaceAll("&", "§"), 1, 0);
                    // The material name is upper-cased before lookup, so "stone" and "STONE" both
                    // resolve; Material.getMaterial returns null for a name that matches no
                    // material.
                    Material MaterialCustom = Material.getMaterial(plugin.getConfig().getString("items.customitem.material").toUpperCase());
                    ItemStack CustomItem = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.customitem.name").replaceAll("&", "§"), MaterialCustom, plugin.getConfig().getString("items.customitem.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("items.customitem.short"));

                    // getBoolean with default true means an item whose enabled key is missing is
                    // still placed. Slots are stored as strings and parsed with Integer.parseInt,
                    // so a non-numeric slot value throws NumberFormatException.
                    if(plugin.getConfig().getBoolean("items.navigator.enabled", true))
                        p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.navigator.slot")), Navigator);

                    if(plugin.getConfig().getBoolean("items.toggler.enabled", true))
                        p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.toggler.slot")), Toggler);

                    if(plugin.getConfig().getBoolean("items.extras.enabled", true))
                        p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.extras.slot")), Extras);

                    if(plugin.getConfig().getBoolean("items.customitem.enabled", true))
                        p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.customitem.slot")), CustomItem);

                    // The silent lobby and shield items also need the player's own permission, so
                    // players without core.silentlobby or core.shield get nothing in that slot.
                    if(plugin.getConfig().getBoolean("items.silentlobby.enabled", true) && p.hasPermission("core.silentlobby")) {
                        p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.silentlobby.slot")), SilentLobby);
                    }

                    if(plugin.getConfig().getBoolean("items.shield.enabled", true) && p.hasPermission("core.shield")) {
                        p.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.shield.slot")), Shield);
                    }

                    p.sendMessage(MessagesUtil.cfg.getString("edit.leave")
                            .replaceAll("%player%", p.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));

                    // join.gamemode is matched case-insensitively against a name or its number:
                    // "survival" or "0" gives SURVIVAL, "1" CREATIVE, "2" ADVENTURE. Any other
                    // text, such as "3" or "spectator", falls back to ADVENTURE.
                    if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("SURVIVAL") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("0"))
                        p.setGameMode(GameMode.SURVIVAL);
                    else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("CREATIVE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("1"))
                        p.setGameMode(GameMode.CREATIVE);
                    else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("ADVENTURE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("2"))
                        p.setGameMode(GameMode.ADVENTURE);
                    else p.setGameMode(GameMode.ADVENTURE);
                    return true;
                }
            } else if(args.length == 1) {
                // getPlayerExact needs the full name, unlike the prefix-matching getPlayer used by
                // the chat clear and fly commands.
                Player target = Bukkit.getPlayerExact(args[0]);

                if(target == null) {
                    // Plain replace inserts the typed name literally, so a $ or \ in it is not
                    // read as a replacement reference.
                    p.sendMessage(MessagesUtil.cfg.getString("playernotonline")
                            .replace("%player%", args[0])
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    return true;
                }

                // The target's own membership in Lobby.edit decides the direction, regardless of
                // the sender's state.
                if(!Lobby.edit.contains(target)) {
                    Lobby.edit.add(target);
                    target.getInventory().clear();
                    // The target's join and leave notices fill %player% with the sender's name,
                    // while the sender's confirmation names the target.
                    target.sendMessage(MessagesUtil.cfg.getString("edit.join")
                            .replaceAll("%player%", p.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    // The sender gets a separate otherjoin confirmation; when the named player is
                    // the sender, both messages go to the same player.
                    p.sendMessage(MessagesUtil.cfg.getString("edit.otherjoin")
                            .replaceAll("%player%", target.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    target.setGameMode(GameMode.CREATIVE);
                    return true;
                } else {
                    Lobby.edit.remove(target);
                    // Same rebuild as the no-argument branch, but the items and permission checks
                    // apply to the target.
                    target.getInventory().clear();
                    ItemStack Navigator = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.navigator.name").replaceAll("&", "§"), Material.COMPASS, plugin.getConfig().getString("items.navigator.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack Toggler = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.toggler.playersshowname").replaceAll("&", "§"), Material.BLAZE_ROD, plugin.getConfig().getString("items.toggler.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack Extras = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.extras.name").replaceAll("&", "§"), Material.CHEST, plugin.getConfig().getString("items.extras.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack SilentLobby = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.silentlobby.deactivatename").replaceAll("&", "§"), Material.TNT, plugin.getConfig().getString("items.silentlobby.lore").replaceAll("&", "§"), 1, 0);
                    ItemStack Shield = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.shield.deactivatename").replaceAll("&", "§"), Material.EYE_OF_ENDER, plugin.getConfig().getString("items.shield.lore").replaceAll("&", "§"), 1, 0);
                    Material MaterialCustom = Material.getMaterial(plugin.getConfig().getString("items.customitem.material").toUpperCase());
                    ItemStack CustomItem = ItemUtil.createItemWithLore(plugin.getConfig().getString("items.customitem.name").replaceAll("&", "§"), MaterialCustom, plugin.getConfig().getString("items.customitem.lore").replaceAll("&", "§"), 1, plugin.getConfig().getInt("items.customitem.short"));

                    if(plugin.getConfig().getBoolean("items.navigator.enabled", true))
                        target.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.navigator.slot")), Navigator);

                    if(plugin.getConfig().getBoolean("items.toggler.enabled", true))
                        target.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.toggler.slot")), Toggler);

                    if(plugin.getConfig().getBoolean("items.extras.enabled", true))
                        target.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.extras.slot")), Extras);

                    if(plugin.getConfig().getBoolean("items.customitem.enabled", true))
                        target.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.customitem.slot")), CustomItem);

                    // Permissions for these two items are checked on the target, not on the sender
                    // running the command.
                    if(plugin.getConfig().getBoolean("items.silentlobby.enabled", true) && target.hasPermission("core.silentlobby")) {
                        target.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.silentlobby.slot")), SilentLobby);
                    }

                    if(plugin.getConfig().getBoolean("items.shield.enabled", true) && target.hasPermission("core.shield")) {
                        target.getInventory().setItem(Integer.parseInt(plugin.getConfig().getString("items.shield.slot")), Shield);
                    }

                    target.sendMessage(MessagesUtil.cfg.getString("edit.leave")
                            .replaceAll("%player%", p.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));
                    p.sendMessage(MessagesUtil.cfg.getString("edit.otherleave")
                            .replaceAll("%player%", target.getName())
                            .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                            .replaceAll("&", "§"));

                    // Same join.gamemode mapping as above, applied to the target.
                    if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("SURVIVAL") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("0"))
                        target.setGameMode(GameMode.SURVIVAL);
                    else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("CREATIVE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("1"))
                        target.setGameMode(GameMode.CREATIVE);
                    else if(plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("ADVENTURE") || plugin.getConfig().getString("join.gamemode").equalsIgnoreCase("2"))
                        target.setGameMode(GameMode.ADVENTURE);
                    else target.setGameMode(GameMode.ADVENTURE);
                    return true;
                }
            }

            // Reached with two or more arguments, since both shorter cases return earlier.
            p.sendMessage(MessagesUtil.cfg.getString("edit.usage")
                    .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                    .replaceAll("&", "§"));
            return true;
        }

        // Senders without core.edit get the no-permission text even when naming another player.
        p.sendMessage(MessagesUtil.cfg.getString("nopermissions")
                .replaceAll("%prefix%", MessagesUtil.cfg.getString("prefix"))
                .replaceAll("&", "§"));
        return true;
    }
}
