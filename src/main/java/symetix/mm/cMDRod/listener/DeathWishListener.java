/*
 * Runs a player's stored commands once when that player dies. On each death it reads the player's
 * list from DeathWishStorage and picks the console or the player as sender from SettingsStorage.
 * It then dispatches every command with %player% replaced by the dead player's name and clears the
 * list.
 */
package symetix.mm.cMDRod.listener;

import symetix.mm.cMDRod.storage.DeathWishStorage;
import symetix.mm.cMDRod.storage.SettingsStorage;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathWishListener implements Listener {

    private final DeathWishStorage deathWishStorage;
    private final SettingsStorage settingsStorage;

    public DeathWishListener(DeathWishStorage deathWishStorage, SettingsStorage settingsStorage) {
        this.deathWishStorage = deathWishStorage;
        this.settingsStorage = settingsStorage;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.getUniqueId();

        List<String> cmds = deathWishStorage.getCommands(playerId);
        if (cmds.isEmpty()) return;

        String playerName = player.getName();
        CommandSender sender = settingsStorage.isRunFromConsole(playerId)
                ? Bukkit.getConsoleSender()
                : player;

        // Clearing comes after dispatch and also rewrites the file, so the next death finds an
        // empty list and returns early.
        cmds.forEach(cmd -> Bukkit.dispatchCommand(sender, cmd.replace("%player%", playerName)));
        deathWishStorage.clearCommands(playerId);
    }
}
