// Stand-in for the Paper API: the item types the stand-in server knows.
package org.bukkit;

public enum Material {
    AIR, FISHING_ROD, DIAMOND, STONE, BREAD
}
