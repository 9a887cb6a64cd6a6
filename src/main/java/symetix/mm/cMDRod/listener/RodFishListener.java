/*
 * Runs a rod's stored commands once when a tagged fishing rod finishes a cast. The rod in the main
 * hand is identified by a UUID string kept in its persistent data under rodIdKey. That id looks up
 * commands in RodStorage, which are dispatched as console or player per SettingsStorage with
 * %player% replaced, then cleared so the rod fires only once.
 */
package symetix.mm.cMDRod.listener;

import symetix.mm.cMDRod.storage.RodStorage;
import symetix.mm.cMDRod.storage.SettingsStorage;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class RodFishListener implements Listener {

    private final RodStorage rodStorage;
    private final SettingsStorage settingsStorage;
    private final NamespacedKey rodIdKey;

    public RodFishListener(RodStorage rodStorage, SettingsStorage settingsStorage, NamespacedKey rodIdKey) {
        this.rodStorage = rodStorage;
        this.settingsStorage = settingsStorage;
        this.rodIdKey = rodIdKey;
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        // Casting and bite states are skipped, so commands run only on later states such as a
        // catch or reeling in.
        if (event.getState() == PlayerFishEvent.State.FISHING
                || event.getState() == PlayerFishEvent.State.BITE) return;

        Player player = event.getPlayer();
        // Only the main hand is checked; a rod held in the off hand is not matched.
        ItemStack rod = player.getInventory().getItemInMainHand();

        if (rod.getType() != Material.FISHING_ROD) return;

        ItemMeta meta = rod.getItemMeta();
        // Rods without the id tag are ignored.
        if (!meta.getPersistentDataContainer().has(rodIdKey, PersistentDataType.STRING)) return;

        UUID rodId = UUID.fromString(
                meta.getPersistentDataContainer().get(rodIdKey, PersistentDataType.STRING)
        );

        List<String> cmds = rodStorage.getCommands(rodId);
        if (cmds.isEmpty()) return;

        String playerName = player.getName();
        CommandSender sender = settingsStorage.isRunFromConsole(player.getUniqueId())
                ? Bukkit.getConsoleSender()
                : player;

        cmds.forEach(cmd -> Bukkit.dispatchCommand(sender, cmd.replace("%player%", playerName)));
        rodStorage.clearCommands(rodId);
    }
}
