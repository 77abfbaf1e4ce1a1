// Stand-in for the Bukkit API: only what ItemDuplicator calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		if (type == null) {
			throw new IllegalArgumentException("Unknown item id");
		}
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Prints "stone x64"; Bukkit prints "ItemStack{STONE x 64}".
	 */
	@Override
	public String toString() {
		return type.name().toLowerCase() + " x" + amount;
	}
}
