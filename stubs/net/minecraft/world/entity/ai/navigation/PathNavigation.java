// Stand-in for Minecraft 1.20.1: PathNavigation; the stand-in's mobs do not walk.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {

    public void m_26573_() { // stop
    }
}
