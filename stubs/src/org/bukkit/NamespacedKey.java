// Stand-in for the Paper API: a key in a plug-in's namespace.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(JavaPlugin plugin, String key) {
        // Uses the class name here; Bukkit lowercases the plugin's name.
        this(plugin.getClass().getSimpleName().toLowerCase(Locale.ROOT), key);
    }
}
