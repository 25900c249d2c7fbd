package teltaNix.Listeners;

import org.bukkit.event.Listener;

/**
 * Registered by Main.registerEvents; it handles no event yet.
 */
public class OtherEvents implements Listener {
}
