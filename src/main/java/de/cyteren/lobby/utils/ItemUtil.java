/*
 * Each builder makes a stack from a material, amount and data value, sets its display name and,
 * depending on the method, a single lore line and a leather colour. The menus match their buttons
 * against these names.
 */
package de.cyteren.lobby.utils;

import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Builds the named items of the hotbar and the menus. The same arguments always give similar
 * stacks, which is how the menus recognise their buttons.
 */
public class ItemUtil {

    public static ItemStack createItem(String name, Material material, int amount, int data) {
        // The data value is cast to short, so it wraps outside that range: 70000 becomes 4464.
        ItemStack item = new ItemStack(material, amount, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack createItemWithLore(String name, Material material, String lore, int amount, int data) {
        ItemStack item = new ItemStack(material, amount, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        // Arrays.asList with one string gives exactly one lore line.
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack createLeatherArmorItem(String name, Material material, int amount, int r, int g, int b, int data) {
        ItemStack item = new ItemStack(material, amount, (short) data);
        // The cast only holds for leather armour materials; any other material throws
        // ClassCastException here.
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setDisplayName(name);
        // Color.fromRGB rejects any component outside 0 to 255 with an IllegalArgumentException.
        meta.setColor(Color.fromRGB(r, g, b));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The order of the amount and lore parameters is the reverse of that in createItemWithLore.
     */
    public static ItemStack createLeatherArmorItemWithLore(String name, Material material, int amount, String lore, int r, int g, int b, int data) {
        ItemStack item = new ItemStack(material, amount, (short) data);
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        meta.setColor(Color.fromRGB(r, g, b));
        item.setItemMeta(meta);
        return item;
    }

}
