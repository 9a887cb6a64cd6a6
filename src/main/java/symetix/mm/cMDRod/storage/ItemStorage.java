/*
 * Stores, per player, command lists keyed by material name, mirrored to items.yml as
 * <uuid>.<material>.commands. Loading walks player sections, then the material keys inside each.
 * Each mutator updates the nested map and rewrites the file. Removal methods prune an emptied
 * material and then an emptied player map. ItemLossListener reads the tracked set and the
 * commands, then calls clearCommands once the material is gone.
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
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ItemStorage {

    private final CMDRod plugin;
    private final File file;
    // playerUUID -> materialKey -> commands
    private final Map<UUID, Map<String, List<String>>> data = new HashMap<>();

    public ItemStorage(CMDRod plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "items.yml");
        plugin.saveResource("items.yml", false);
        load();
    }

    private void load() {
        data.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String playerKey : config.getKeys(false)) {
            try {
                UUID playerId = UUID.fromString(playerKey);
                ConfigurationSection playerSection = config.getConfigurationSection(playerKey);
                // A player key whose value is not a section, such as a plain scalar, is skipped.
                if (playerSection == null) continue;
                Map<String, List<String>> itemMap = new HashMap<>();
                for (String matKey : playerSection.getKeys(false)) {
                    // Material keys are kept as written; ItemLossListener later passes them to
                    // Material.valueOf, so they are expected to be enum constant names.
                    List<String> cmds = playerSection.getStringList(matKey + ".commands");
                    itemMap.put(matKey, new ArrayList<>(cmds));
                }
                data.put(playerId, itemMap);
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        // Players with an empty material map set nothing, so they drop out of the file.
        data.forEach((playerId, itemMap) ->
                itemMap.forEach((matKey, cmds) ->
                        config.set(playerId.toString() + "." + matKey + ".commands", cmds)
                )
        );
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save items.yml: " + e.getMessage());
        }
    }

    public List<String> getCommands(UUID playerId, String materialKey) {
        Map<String, List<String>> itemMap = data.get(playerId);
        if (itemMap == null) return Collections.emptyList();
        // A missing level at either depth yields an immutable empty list; otherwise the stored
        // list itself is returned.
        return itemMap.getOrDefault(materialKey, Collections.emptyList());
    }

    public void setCommands(UUID playerId, String materialKey, List<String> commands) {
        data.computeIfAbsent(playerId, k -> new HashMap<>()).put(materialKey, new ArrayList<>(commands));
        save();
    }

    public void addCommand(UUID playerId, String materialKey, String command) {
        data.computeIfAbsent(playerId, k -> new HashMap<>())
                .computeIfAbsent(materialKey, k -> new ArrayList<>())
                .add(command);
        save();
    }

    public void removeCommand(UUID playerId, String materialKey, String command) {
        Map<String, List<String>> itemMap = data.get(playerId);
        // An unknown player returns without saving; a known player with an unknown material still
        // saves.
        if (itemMap == null) return;
        List<String> cmds = itemMap.get(materialKey);
        if (cmds != null) {
            cmds.remove(command);
            // Example: a player holding only DIAMOND with commands [a]; removing a empties the
            // list, removes DIAMOND, then removes the player.
            if (cmds.isEmpty()) {
                itemMap.remove(materialKey);
                if (itemMap.isEmpty()) data.remove(playerId);
            }
        }
        save();
    }

    public void clearCommands(UUID playerId, String materialKey) {
        Map<String, List<String>> itemMap = data.get(playerId);
        // An unknown player returns early without writing the file.
        if (itemMap == null) return;
        itemMap.remove(materialKey);
        if (itemMap.isEmpty()) data.remove(playerId);
        save();
    }

    public Set<String> getTrackedMaterials(UUID playerId) {
        Map<String, List<String>> itemMap = data.get(playerId);
        if (itemMap == null) return Collections.emptySet();
        // The returned set is the live key set, so it shrinks as commands are cleared;
        // ItemLossListener copies it before looping.
        return itemMap.keySet();
    }

    public boolean isTracked(UUID playerId, String materialKey) {
        Map<String, List<String>> itemMap = data.get(playerId);
        return itemMap != null && itemMap.containsKey(materialKey);
    }
}
