// Stand-in for the Paper API: fired after a slot of a player's inventory changes.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public record PlayerInventorySlotChangeEvent(Player getPlayer, ItemStack getNewItemStack) {}
