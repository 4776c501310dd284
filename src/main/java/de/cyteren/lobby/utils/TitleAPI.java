package de.cyteren.lobby.utils;

import org.bukkit.entity.Player;

/**
 * Sends titles and the tab-list header and footer. %player% in the title lines becomes the
 * player's name, %empty% in header and footer a line break.
 */
public class TitleAPI {

    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title.replaceAll("%player%", player.getName()), subtitle.replaceAll("%player%", player.getName()), fadeIn, stay, fadeOut);
    }

    public static void sendTabTitle(Player player, String header, String footer) {
        player.setPlayerListHeaderFooter(header.replaceAll("%empty%", "\n"), footer.replaceAll("%empty%", "\n"));
    }

}
