package teltaNix.Menu;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import teltaNix.Main;

/**
 * Builds and opens a 27-slot selector captcha menu: among three heads in the middle, the player
 * must click the one named "✔".
 */
public class Captcha {

	private Inventory inv;

	public Captcha(Player p) {

		FileConfiguration c = Main.getInstance().getConfig();

		// Every '&' in the configured title becomes '§', so colour codes can be written with '&'.
		inv = Bukkit.createInventory(null, 27, c.getString("Menu.Selector.Title").replace('&', '§'));

		// Damage 7 selects the gray stained glass pane in 1.12.
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);

		ItemMeta meta = item.getItemMeta();

		// A blank name, so the filler shows no item name on hover.
		meta.setDisplayName(" ");
		item.setItemMeta(meta);

		// The filler leaves slots 12, 13 and 14 for the heads.
		for (int i = 0; i < 27; i++) {
			if (i < 12 || i > 14) {
				inv.setItem(i, item);
			}
		}

		List<Integer> randomSlot = new Methods().getRandomSlots();

		// The first head passes; the two heads named " " are the wrong choices.
		for (int i = 0; i < 3; i++) {
			item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);

			meta = item.getItemMeta();

			meta.setDisplayName(i == 0 ? "§a✔" : " ");
			item.setItemMeta(meta);

			inv.setItem(randomSlot.get(i), item);
		}

		p.openInventory(inv);
	}
}
