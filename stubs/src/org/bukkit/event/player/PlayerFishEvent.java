// Stand-in for the Paper API: fired as a player fishes, in one of its states.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerFishEvent(Player getPlayer, State getState) {

    public enum State {
        FISHING, CAUGHT_FISH, CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT, REEL_IN, BITE
    }
}
