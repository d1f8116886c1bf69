// Stand-in for Minecraft 1.20.1: HitResult, what the crosshair is on.
package net.minecraft.world.phys;

public abstract class HitResult {

    public enum Type { MISS, BLOCK, ENTITY }

    public abstract Type m_6662_(); // getType
}
