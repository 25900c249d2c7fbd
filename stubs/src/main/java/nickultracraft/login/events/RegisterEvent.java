// Stand-in (stubs/) for nLogin's RegisterEvent.
package nickultracraft.login.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class RegisterEvent extends Event {

	private final Player player;

	public RegisterEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
