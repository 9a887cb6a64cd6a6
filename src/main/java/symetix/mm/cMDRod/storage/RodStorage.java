/*
 * Maps a rod's UUID to the commands it should run, held in memory and in rods.yml as
 * <uuid>.commands. The constructor copies the bundled default file only when it is absent, then
 * loads it. Each mutator updates the map and rewrites the whole file, so cleared rods drop out of
 * it. RodFishListener looks commands up by the id stored on the rod item and clears them after
 * running.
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

public class RodStorage {

    private final CMDRod plugin;
    private final File file;
    private final Map<UUID, List<String>> data = new HashMap<>();

    public RodStorage(CMDRod plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "rods.yml");
        plugin.saveResource("rods.yml", false);
        load();
    }

    private void load() {
        data.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            try {
                // Keys that are not UUIDs throw here and are skipped.
                UUID id = UUID.fromString(key);
                List<String> cmds = config.getStringList(key + ".commands");
                data.put(id, new ArrayList<>(cmds));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        data.forEach((id, cmds) -> config.set(id.toString() + ".commands", cmds));
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save rods.yml: " + e.getMessage());
        }
    }

    public List<String> getCommands(UUID rodId) {
        // Returns the stored list itself, or an immutable empty list for an unknown rod.
        return data.getOrDefault(rodId, Collections.emptyList());
    }

    public void setCommands(UUID rodId, List<String> commands) {
        data.put(rodId, new ArrayList<>(commands));
        save();
    }

    public void addCommand(UUID rodId, String command) {
        data.computeIfAbsent(rodId, k -> new ArrayList<>()).add(command);
        save();
    }

    public void removeCommand(UUID rodId, String command) {
        List<String> cmds = data.get(rodId);
        if (cmds != null) {
            cmds.remove(command);
            // Only the first equal command is removed; an emptied list removes the rod, so
            // isTracked turns false.
            if (cmds.isEmpty()) data.remove(rodId);
        }
        save();
    }

    public void clearCommands(UUID rodId) {
        data.remove(rodId);
        save();
    }

    public boolean isTracked(UUID rodId) {
        return data.containsKey(rodId);
    }
}
