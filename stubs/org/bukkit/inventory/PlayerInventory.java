// Stand-in for the Bukkit API: only what ItemDuplicator calls.
// Slot 0 is the hand, as the held hotbar slot is in the game.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];

	public ItemStack getItemInHand() {
		return items[0] != null ? items[0] : new ItemStack(Material.AIR, 0);
	}

	public void setItemInHand(ItemStack item) {
		items[0] = item;
	}

	/**
	 * Fills the first empty non-hand slot or drops the stack; Bukkit merges like stacks, may use
	 * the hand and returns leftovers.
	 */
	public void addItem(ItemStack item) {
		for (int i = 1; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}

	public boolean contains(Material type, int amount) {
		int total = 0;
		for (ItemStack item : items) {
			if (item != null && item.getType() == type) {
				total += item.getAmount();
			}
		}
		return total >= amount;
	}

	public void removeItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] != null && items[i].getType() == stack.getType()) {
					int taken = Math.min(left, items[i].getAmount());
					items[i].setAmount(items[i].getAmount() - taken);
					left -= taken;
					if (items[i].getAmount() == 0) {
						items[i] = null;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		List<ItemStack> list = new ArrayList<ItemStack>(Arrays.asList(items).subList(1, items.length));
		list.removeAll(Collections.singleton(null));
		return list.toString();
	}
}
