// Stand-in for the Paper API: the server's entry point, holding the stand-in server's listeners and commands.
package org.bukkit;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final CommandSender CONSOLE = () -> "CONSOLE";
    private static PluginManager pluginManager;
    private static Map<String, Command> commands;

    public static void reset(Map<String, Command> pluginCommands) {
        pluginManager = new PluginManager();
        commands = pluginCommands;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return CONSOLE;
    }

    public static Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0]);
        // An unknown command is only printed as run and gives true here; the real server reports
        // it as unknown and returns false.
        if (command == null) {
            System.out.println(sender.getName() + " ran: " + commandLine);
            return true;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
