package teltaNix.Menu;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

/**
 * Helpers shared by the captcha menus.
 */
public class Methods {

	/**
	 * Slots 12, 13 and 14 in a random order.
	 */
	public List<Integer> getRandomSlots() {
		// A new list each call; Arrays.asList cannot grow, but shuffle only swaps elements.
		List<Integer> slots = Arrays.asList(12, 13, 14);

		Collections.shuffle(slots);

		return slots;
	}

	/**
	 * A player head named name that shows the skin texture at url.
	 */
	public ItemStack getSkull(String url, String name) {
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);

		SkullMeta meta = (SkullMeta) item.getItemMeta();

		meta.setDisplayName(name);

		// The 1.12 API has no texture setter: the texture goes into the meta's profile field.
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		// For a url U this is {"textures":{"SKIN":{"url":"U"}}}; the property below stores its
		// Base64 form.
		String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";

		profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));

		try {
			// A meta class without a field named profile throws here; the trace is printed and the
			// head keeps no texture.
			Field field = meta.getClass().getDeclaredField("profile");

			field.setAccessible(true);
			field.set(meta, profile);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}

		item.setItemMeta(meta);

		return item;
	}
}
