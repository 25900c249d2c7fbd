package teltaNix.Utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Shows a text on the player's action bar, above the hotbar.
 */
public class ActionBar {

    public void sendActionbar(Player p, String text) {
        // fromLegacyText turns '§' colour codes into component colours.
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
    }
}
