// Stand-in for the Paper API: a class whose event handlers a plug-in registers.
package org.bukkit.event;

public interface Listener {}
