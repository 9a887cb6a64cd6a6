/*
 * Handles /cmdrod, which binds command lines to a held fishing rod, to the player's own death or
 * to the type of the held item, and sets whether a player's bound commands run from the console.
 * onCommand checks the sender and the target word, then gives edit three callbacks that add to,
 * remove from and read the matching store. That way the add, remove and list handling is shared by
 * all three targets. Rods are told apart by an id kept in the item's persistent data; items only
 * by material name.
 */
package symetix.mm.cMDRod.command;

import symetix.mm.cMDRod.storage.DeathWishStorage;
import symetix.mm.cMDRod.storage.ItemStorage;
import symetix.mm.cMDRod.storage.RodStorage;
import symetix.mm.cMDRod.storage.SettingsStorage;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CMDRodCommand implements CommandExecutor {

    private final RodStorage rodStorage;
    private final DeathWishStorage deathWishStorage;
    private final ItemStorage itemStorage;
    private final SettingsStorage settingsStorage;
    private final NamespacedKey rodIdKey;

    public CMDRodCommand(RodStorage rodStorage, DeathWishStorage deathWishStorage, ItemStorage itemStorage,
                         SettingsStorage settingsStorage, NamespacedKey rodIdKey) {
        this.rodStorage = rodStorage;
        this.deathWishStorage = deathWishStorage;
        this.itemStorage = itemStorage;
        this.settingsStorage = settingsStorage;
        this.rodIdKey = rodIdKey;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Bindings and settings are keyed by the player's id, so a console sender is answered here
        // instead of being shown the usage.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        // Every form needs a target plus an action or value; returning false makes the server
        // print the command's usage message.
        if (args.length < 2) return false;

        UUID playerId = player.getUniqueId();
        // Everything after the action is the bound command: args rod, add, say, hi, %player% give
        // "say hi %player%". With exactly two args the range is empty and text is "".
        String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
        ItemStack hand = player.getInventory().getItemInMainHand();
        switch (args[0]) {
            case "console":
                // The value must be exactly lowercase true or false with nothing after it; "True"
                // or a third word gives the usage.
                if (args.length > 2 || !args[1].matches("true|false")) return false;
                settingsStorage.setRunFromConsole(playerId, Boolean.parseBoolean(args[1]));
                player.sendMessage("Run from console: " + args[1]);
                return true;
            case "rod":
                if (hand.getType() != Material.FISHING_ROD) {
                    player.sendMessage("Hold a fishing rod in your main hand.");
                    return true;
                }
                // Only add tags an untagged rod with a new id. Remove and list pass false, so they
                // never tag a rod and hand the store null for a rod that was never bound.
                return edit(player, args[1], text,
                        cmd -> rodStorage.addCommand(rodId(hand, true), cmd),
                        cmd -> rodStorage.removeCommand(rodId(hand, false), cmd),
                        () -> rodStorage.getCommands(rodId(hand, false)));
            case "death":
                return edit(player, args[1], text,
                        cmd -> deathWishStorage.addCommand(playerId, cmd),
                        cmd -> deathWishStorage.removeCommand(playerId, cmd),
                        () -> deathWishStorage.getCommands(playerId));
            case "item":
                if (hand.getType() == Material.AIR) {
                    player.sendMessage("Hold an item in your main hand.");
                    return true;
                }
                // The key is the type name, such as DIAMOND, so the binding covers every stack of
                // that type the player holds, unlike rods, which are bound one stack at a time.
                String matKey = hand.getType().name();
                return edit(player, args[1], text,
                        cmd -> itemStorage.addCommand(playerId, matKey, cmd),
                        cmd -> itemStorage.removeCommand(playerId, matKey, cmd),
                        () -> itemStorage.getCommands(playerId, matKey));
            default:
                return false;
        }
    }

    /**
     * Add and remove need a non-empty command and then fall through to list, so every change
     * replies with the list as it now stands. For example, after adding a and b, removing a
     * replies "Commands: [b]". Any action other than add, remove or list returns false for the
     * usage.
     */
    private boolean edit(Player player, String action, String text,
                         Consumer<String> add, Consumer<String> remove, Supplier<List<String>> list) {
        if (action.equals("add") || action.equals("remove")) {
            if (text.isEmpty()) {
                player.sendMessage("Give the command to " + action + ".");
                return true;
            }
            (action.equals("add") ? add : remove).accept(text);
        } else if (!action.equals("list")) {
            return false;
        }
        List<String> cmds = list.get();
        player.sendMessage(cmds.isEmpty() ? "No commands bound." : "Commands: " + cmds);
        return true;
    }

    /**
     * Returns the UUID stored on the rod, creating and storing a random one only when create is
     * true; otherwise an untagged rod gives null.
     */
    private UUID rodId(ItemStack rod, boolean create) {
        ItemMeta meta = rod.getItemMeta();
        PersistentDataContainer data = meta.getPersistentDataContainer();
        if (!data.has(rodIdKey, PersistentDataType.STRING)) {
            if (!create) return null;
            data.set(rodIdKey, PersistentDataType.STRING, UUID.randomUUID().toString());
            // getItemMeta hands out a copy, so the tagged meta must be written back or the id
            // would be lost and each add would mint a fresh one.
            rod.setItemMeta(meta);
        }
        // data still belongs to the meta that was just tagged, so this read works both for a newly
        // set id and an existing one.
        return UUID.fromString(data.get(rodIdKey, PersistentDataType.STRING));
    }
}
