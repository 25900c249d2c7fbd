// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	/**
	 * Amount and damage are ignored here; Bukkit keeps both on the stack.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this(type);
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new Skull() : new Meta();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	private static class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore;

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public Meta clone() {
			try {
				return (Meta) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A head's meta; the server keeps the head's texture in the field named profile. */
	private static class Skull extends Meta implements SkullMeta {

		private GameProfile profile;
	}
}
