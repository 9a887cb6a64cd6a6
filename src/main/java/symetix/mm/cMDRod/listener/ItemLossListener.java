/*
 * Fires stored commands once a player no longer holds any of a tracked material. A slot change
 * that leaves a slot empty starts a scan of every material the player has in ItemStorage. Each
 * material whose total count across the inventory is zero has its commands dispatched, as console
 * or player per SettingsStorage with %player% replaced, and its entry is then cleared so it fires
 * once.
 */
package symetix.mm.cMDRod.listener;

import symetix.mm.cMDRod.storage.ItemStorage;
import symetix.mm.cMDRod.storage.SettingsStorage;

import io.papermc.paper.event.player.PlayerInventorySlotChangeEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class ItemLossListener implements Listener {

    private final ItemStorage itemStorage;
    private final SettingsStorage settingsStorage;

    public ItemLossListener(ItemStorage itemStorage, SettingsStorage settingsStorage) {
        this.itemStorage = itemStorage;
        this.settingsStorage = settingsStorage;
    }

    @EventHandler
    public void onSlotChange(PlayerInventorySlotChangeEvent event) {
        // Only care when a slot becomes empty
        ItemStack newItem = event.getNewItemStack();
        // A slot counts as emptied when the new stack is null, air or holds no items; any other
        // change returns at once.
        if (newItem != null && newItem.getType() != Material.AIR && newItem.getAmount() > 0) return;

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        Set<String> tracked = itemStorage.getTrackedMaterials(uuid);
        if (tracked.isEmpty()) return;

        // Check each tracked material — if no longer in inventory, run the command
        for (String matKey : new HashSet<>(tracked)) {
            Material mat = Material.valueOf(matKey);
            int total = 0;
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null && item.getType() == mat) {
                    total += item.getAmount();
                }
            }
            // Example: with DIAMOND tracked, dropping the last stack of 3 leaves total 0 and
            // fires; if another slot still holds 5 diamonds, total is 5 and nothing runs.
            if (total == 0) {
                List<String> cmds = itemStorage.getCommands(uuid, matKey);
                String playerName = player.getName();
                CommandSender sender = settingsStorage.isRunFromConsole(uuid)
                        ? Bukkit.getConsoleSender()
                        : player;
                cmds.forEach(cmd -> Bukkit.dispatchCommand(sender, cmd.replace("%player%", playerName)));
                itemStorage.clearCommands(uuid, matKey);
            }
        }
    }
}
