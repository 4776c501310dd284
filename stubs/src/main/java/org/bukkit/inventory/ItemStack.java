// Stand-in for the Bukkit/Spigot API (stubs/): a stack of items (type, amount, durability/data, meta).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private short durability;
    /** Null when the item carries no meta (an empty meta is never stored). */
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        if (type == null) {
            throw new NullPointerException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack other) {
        this(other.type, other.amount, other.durability);
        this.meta = other.meta == null ? null : other.meta.clone();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    private boolean isLeatherArmor() {
        return type.name().startsWith("LEATHER_");
    }

    /** A copy of the meta (a fresh one when none is set); LeatherArmorMeta for leather armour; null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        if (meta != null) {
            return meta.clone();
        }
        return isLeatherArmor() ? new LeatherArmorMeta() : new ItemMeta();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Stores a copy of the meta, converted to the kind this type carries; null or empty clears it. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null || type == Material.AIR) {
            meta = null;
            return true;
        }
        ItemMeta fitted = fit(itemMeta.clone());
        meta = fitted.isEmpty() ? null : fitted;
        return true;
    }

    private ItemMeta fit(ItemMeta m) {
        if (isLeatherArmor() && !(m instanceof LeatherArmorMeta)) {
            ItemMeta converted = new LeatherArmorMeta();
            m.copyTo(converted);
            return converted;
        }
        if (!isLeatherArmor() && m instanceof LeatherArmorMeta) {
            ItemMeta converted = new ItemMeta();
            m.copyTo(converted);
            return converted.isEmpty() ? null : converted;
        }
        return m;
    }

    /** Same type, durability and meta; the amount is ignored. */
    public boolean isSimilar(ItemStack other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        return type == other.type && durability == other.durability
                && (meta == null ? other.meta == null : meta.equals(other.meta));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        int hash = type.hashCode();
        hash = hash * 31 + amount;
        hash = hash * 31 + durability;
        return hash * 31 + (meta == null ? 0 : meta.hashCode());
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data=" + durability : "")
                + (meta != null ? ", " + meta : "") + "}";
    }
}
