// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.event;

public abstract class Event {
}
