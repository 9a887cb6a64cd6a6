/*
 * Keeps each player's death commands in memory and in deathwish.yml under <uuid>.commands. The
 * constructor copies the bundled default file only if none exists, then loads it. Each mutator
 * changes the map and then rewrites the whole file from memory, so after every change the file
 * mirrors the map.
 */
package symetix.mm.cMDRod.storage;

import symetix.mm.cMDRod.CMDRod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class DeathWishStorage {

    private final CMDRod plugin;
    private final File file;
    private final Map<UUID, List<String>> data = new HashMap<>();

    public DeathWishStorage(CMDRod plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "deathwish.yml");
        plugin.saveResource("deathwish.yml", false);
        load();
    }

    private void load() {
        data.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            try {
                UUID id = UUID.fromString(key);
                // Top-level keys that are not valid UUIDs make fromString throw and are skipped
                // silently.
                List<String> cmds = config.getStringList(key + ".commands");
                data.put(id, new ArrayList<>(cmds));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        // A fresh configuration is built each time, so players removed from the map vanish from
        // the file.
        data.forEach((id, cmds) -> config.set(id.toString() + ".commands", cmds));
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save deathwish.yml: " + e.getMessage());
        }
    }

    public List<String> getCommands(UUID playerId) {
        // Returns the stored list itself, so callers read live data; a player with no entry gets
        // an immutable empty list.
        return data.getOrDefault(playerId, Collections.emptyList());
    }

    public void setCommands(UUID playerId, List<String> commands) {
        data.put(playerId, new ArrayList<>(commands));
        save();
    }

    public void addCommand(UUID playerId, String command) {
        data.computeIfAbsent(playerId, k -> new ArrayList<>()).add(command);
        save();
    }

    public void removeCommand(UUID playerId, String command) {
        List<String> cmds = data.get(playerId);
        if (cmds != null) {
            cmds.remove(command);
            // A list emptied here drops the player's entry, while setCommands with an empty list
            // keeps an empty entry.
            if (cmds.isEmpty()) data.remove(playerId);
        }
        save();
    }

    public void clearCommands(UUID playerId) {
        data.remove(playerId);
        save();
    }
}
