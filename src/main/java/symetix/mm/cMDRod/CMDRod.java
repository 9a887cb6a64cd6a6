/*
 * Builds the four stores and a rod-id key once at enable time and shares them: each of three event
 * listeners gets its own store plus the settings store, and the cmdrod executor gets all of them.
 * As a result, bindings made by command are the ones the listeners read.
 */
package symetix.mm.cMDRod;

import symetix.mm.cMDRod.command.CMDRodCommand;
import symetix.mm.cMDRod.listener.DeathWishListener;
import symetix.mm.cMDRod.listener.ItemLossListener;
import symetix.mm.cMDRod.listener.RodFishListener;
import symetix.mm.cMDRod.storage.DeathWishStorage;
import symetix.mm.cMDRod.storage.ItemStorage;
import symetix.mm.cMDRod.storage.RodStorage;
import symetix.mm.cMDRod.storage.SettingsStorage;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public final class CMDRod extends JavaPlugin {

    @Override
    public void onEnable() {
        RodStorage rodStorage = new RodStorage(this);
        DeathWishStorage deathWishStorage = new DeathWishStorage(this);
        ItemStorage itemStorage = new ItemStorage(this);
        SettingsStorage settingsStorage = new SettingsStorage(this);
        // The command writes rod ids under this key, and the fishing listener is handed the same
        // key to read them back.
        NamespacedKey rodIdKey = new NamespacedKey(this, "rod_id");

        Bukkit.getPluginManager().registerEvents(new RodFishListener(rodStorage, settingsStorage, rodIdKey), this);
        Bukkit.getPluginManager().registerEvents(new DeathWishListener(deathWishStorage, settingsStorage), this);
        Bukkit.getPluginManager().registerEvents(new ItemLossListener(itemStorage, settingsStorage), this);
        getCommand("cmdrod").setExecutor(
                new CMDRodCommand(rodStorage, deathWishStorage, itemStorage, settingsStorage, rodIdKey));
    }
}
