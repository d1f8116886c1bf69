// Stand-in for Forge 47: Event, which a listener may cancel.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event may be canceled here, unlike Forge, which throws for an event not marked
     * cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
