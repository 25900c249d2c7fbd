// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.command;

public interface ConsoleCommandSender {

	void sendMessage(String message);
}
