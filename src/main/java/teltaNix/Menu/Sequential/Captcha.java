/*
 * Builds a 27-slot menu and opens it for the given player, all within the constructor. The menu
 * has a border of filler panes, an information paper in slot 9, a confirmation pane in slot 17,
 * and three skulls labelled 1 to 3. The skulls go into the slots returned by
 * Methods.getRandomSlots. The title, names and lore come from the plugin config under
 * Menu.Sequential, with & turned into § formatting codes.
 */
package teltaNix.Menu.Sequential;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import teltaNix.Main;
import teltaNix.Menu.Methods;

public class Captcha {

	private Inventory inv;

	public Captcha(Player p) {

		FileConfiguration c = Main.getInstance().getConfig();

		// The title key must exist, because replace is called on the result of getString, so a
		// missing title throws here.
		inv = Bukkit.createInventory(null, 27, c.getString("Menu.Sequential.Title").replace('&', '§'));

		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);

		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(" ");
		item.setItemMeta(meta);

		// Fills every slot except 9, 12, 13, 14 and 17. Slots 9 and 17 get the paper and
		// confirmation items below, which leaves 12 to 14 free.
		for (int i : Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26)) {
			inv.setItem(i, item);
		}

		List<String> lore = new ArrayList<>();

		for (String s : c.getStringList("Menu.Sequential.Items.Information.Lore")) {
			lore.add(s.replace('&', '§'));
		}

		item = new ItemStack(Material.PAPER);

		meta = item.getItemMeta();

		meta.setDisplayName(c.getString("Menu.Sequential.Items.Information.Name").replace('&', '§'));
		meta.setLore(lore);
		item.setItemMeta(meta);

		inv.setItem(9, item);

		lore.clear();

		for (String s : c.getStringList("Menu.Sequential.Items.Confirmation.Lore")) {
			lore.add(s.replace('&', '§'));
		}

		item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);

		meta = item.getItemMeta();

		meta.setDisplayName(c.getString("Menu.Sequential.Items.Confirmation.Name").replace('&', '§'));
		meta.setLore(lore);
		item.setItemMeta(meta);

		inv.setItem(17, item);

		lore.clear();

		// Only the first three entries are read, so the list must hold at least three indices
		// within 0 to 26.
		List<Integer> randomSlot = new Methods().getRandomSlots();

		inv.setItem(randomSlot.get(0), new Methods().getSkull(
				"http://textures.minecraft.net/texture/d9b30303f94e7c785a31e5727a9381535daf4753449ea41db746e1234e9dd2b5",
				"§f1"));

		inv.setItem(randomSlot.get(1), new Methods().getSkull(
				"http://textures.minecraft.net/texture/e3ca7d7c1534dc6b9ed1647f9025ddf244e0107dc8dd4f4f0852c82081d6350e",
				"§f2"));

		inv.setItem(randomSlot.get(2), new Methods().getSkull(
				"http://textures.minecraft.net/texture/195e1e2fb2de7e6299a0f61ddf7d9a6d101f8d664f1959d3b67dce8b049a8ae1",
				"§f3"));

		p.openInventory(inv);
	}
}
