// Stand-in for the Paper API: who runs a command; a message to them is printed.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    default void sendMessage(String message) {
        System.out.println("to " + getName() + ": " + message);
    }
}
