// Stand-in for the Paper API: the type of a value in a persistent data container.
package org.bukkit.persistence;

public final class PersistentDataType<P, C> {

    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>();
}
