/*
 * Holds a per-player flag that chooses whether stored commands are dispatched from the console or
 * as the player, persisted in settings.yml as <uuid>.runFromConsole. Each change rewrites the file
 * from the map.
 */
package symetix.mm.cMDRod.storage;

import symetix.mm.cMDRod.CMDRod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsStorage {

    private final CMDRod plugin;
    private final File file;
    private final Map<UUID, Boolean> runFromConsole = new HashMap<>();

    public SettingsStorage(CMDRod plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "settings.yml");
        plugin.saveResource("settings.yml", false);
        load();
    }

    private void load() {
        runFromConsole.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            try {
                UUID id = UUID.fromString(key);
                // A missing or non-boolean value reads as false.
                runFromConsole.put(id, config.getBoolean(key + ".runFromConsole", false));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        runFromConsole.forEach((id, val) -> config.set(id.toString() + ".runFromConsole", val));
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save settings.yml: " + e.getMessage());
        }
    }

    public boolean isRunFromConsole(UUID playerId) {
        // Players with no entry default to false, so commands run as the player unless the flag is
        // enabled.
        return runFromConsole.getOrDefault(playerId, false);
    }

    public void setRunFromConsole(UUID playerId, boolean value) {
        // False is stored explicitly too, so a player who turned the flag off keeps an entry in
        // the file.
        runFromConsole.put(playerId, value);
        save();
    }
}
