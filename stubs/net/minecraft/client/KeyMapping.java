// Stand-in for Minecraft 1.20.1: KeyMapping, a key that is held down or not.
package net.minecraft.client;

/**
 * Only the held state; Minecraft's also counts clicks.
 */
public class KeyMapping {
    private volatile boolean down;

    public boolean m_90857_() { // isDown
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
