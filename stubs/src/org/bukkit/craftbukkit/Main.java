// Stand-in for the Paper server: loads the plug-in that plugin.yml names and plays the server from lines on standard input.
package org.bukkit.craftbukkit;

import io.papermc.paper.event.player.PlayerInventorySlotChangeEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, values) -> commands.put(name, new Command(values.get("usage"))));
        Bukkit.reset(commands);

        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(args.length > 0 ? args[0] : ".", "plugins/" + description.get("name")));
        plugin.onEnable();

        Map<String, Player> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.split(" ", 2);
            // Standard input plays both the console and the players here; the real server reads
            // only console commands there.
            if (line.startsWith("/")) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.substring(1));
            } else if (words.length > 1) {
                // Players exist for one run and start with an empty inventory, while the real
                // server keeps each player's inventory across restarts.
                Player player = players.computeIfAbsent(words[0], Player::new);
                if (words[1].startsWith("/")) Bukkit.dispatchCommand(player, words[1].substring(1));
                else play(player, words[1].split(" "));
            }
        }
    }

    private static void play(Player player, String[] words) throws ReflectiveOperationException {
        PluginManager events = Bukkit.getPluginManager();
        ItemStack[] slots = player.getInventory().getContents();
        switch (words[0]) {
            case "give" -> player.getInventory().setItem(Arrays.asList(slots).indexOf(null),
                    new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "take" -> {
                for (int slot = 0; slot < slots.length; slot++) {
                    if (slots[slot] != null && slots[slot].getType() == Material.valueOf(words[1])) {
                        player.getInventory().setItem(slot, null);
                        events.callEvent(new PlayerInventorySlotChangeEvent(player, new ItemStack(Material.AIR, 0)));
                    }
                }
            }
            case "fish" -> events.callEvent(new PlayerFishEvent(player, PlayerFishEvent.State.valueOf(words[1])));
            case "die" -> events.callEvent(new PlayerDeathEvent(player));
            default -> System.out.println("Unknown action: " + String.join(" ", words));
        }
    }
}
