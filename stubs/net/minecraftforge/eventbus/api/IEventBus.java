// Stand-in for Forge 47: IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** An object: its @SubscribeEvent instance methods; a Class: its static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Runs the listeners by priority until one cancels; true when the event was canceled. */
    boolean post(Event event);
}
