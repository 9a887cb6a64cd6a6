// Stand-in for the Paper API: a player's 36 inventory slots, slot 0 being the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack getItemInMainHand() {
        // Always slot 0 here; Bukkit uses the held slot.
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }
}
