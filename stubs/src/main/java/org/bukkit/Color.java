// Stand-in for the Bukkit/Spigot API (stubs/): an immutable RGB colour (leather armour dye).
package org.bukkit;

/**
 * Immutable RGB colour; each channel outside 0..255 is rejected, and equals and hashCode both use
 * the packed asRGB value.
 */
public final class Color {

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        check(red, "red");
        check(green, "green");
        check(blue, "blue");
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    private static void check(int value, String part) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException(part + " must be 0..255, was " + value);
        }
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int asRGB() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB();
    }

    @Override
    public String toString() {
        return "Color[r=" + red + ",g=" + green + ",b=" + blue + "]";
    }
}
