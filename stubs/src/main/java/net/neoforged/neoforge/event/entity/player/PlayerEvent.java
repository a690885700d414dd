// Stand-in for NeoForge's PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    /**
     * Carries no player, unlike NeoForge's event.
     */
    public static class PlayerLoggedOutEvent extends PlayerEvent {
    }
}
