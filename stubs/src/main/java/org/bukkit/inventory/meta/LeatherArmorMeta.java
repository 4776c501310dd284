// Stand-in for the Bukkit/Spigot API (stubs/): meta of leather armour, adding the dye colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

    /** Colour of undyed leather. */
    public static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA0, 0x65, 0x40);

    private Color color = DEFAULT_LEATHER_COLOR;

    /** Null resets to the undyed colour. */
    public void setColor(Color color) {
        this.color = color == null ? DEFAULT_LEATHER_COLOR : color;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && DEFAULT_LEATHER_COLOR.equals(color);
    }

    @Override
    public LeatherArmorMeta clone() {
        return (LeatherArmorMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && color.equals(((LeatherArmorMeta) o).color);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + color.hashCode();
    }

    @Override
    public String toString() {
        return "LeatherArmorMeta{displayName=" + getDisplayName() + ",lore=" + getLore() + ",color=" + color + "}";
    }
}
