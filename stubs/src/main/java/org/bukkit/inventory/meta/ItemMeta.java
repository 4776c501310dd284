// Stand-in for the Bukkit/Spigot API (stubs/): an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    /** The display name, or null when none is set. */
    public String getDisplayName() {
        return hasDisplayName() ? displayName : null;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /** A copy of the lore lines, or null when none is set. */
    public List<String> getLore() {
        return hasLore() ? new ArrayList<String>(lore) : null;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    /** True when nothing is set, so the item carries no meta at all. */
    public boolean isEmpty() {
        return !hasDisplayName() && !hasLore();
    }

    /** Host-side: copies name and lore onto another meta (used when an item changes type). */
    public void copyTo(ItemMeta other) {
        other.setDisplayName(getDisplayName());
        other.setLore(getLore());
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta) || o.getClass() != getClass()) {
            return false;
        }
        ItemMeta m = (ItemMeta) o;
        return eq(getDisplayName(), m.getDisplayName()) && eq(getLore(), m.getLore());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        String name = getDisplayName();
        List<String> lines = getLore();
        return (name == null ? 0 : name.hashCode()) * 31 + (lines == null ? 0 : lines.hashCode());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{displayName=" + getDisplayName() + ",lore=" + getLore() + "}";
    }
}
