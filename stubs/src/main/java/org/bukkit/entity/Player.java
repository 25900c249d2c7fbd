// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public interface Player extends HumanEntity {

	void sendMessage(String message);

	void kickPlayer(String message);

	Spigot spigot();

	class Spigot {

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			throw new UnsupportedOperationException();
		}
	}
}
