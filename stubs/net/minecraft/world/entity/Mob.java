// Stand-in for Minecraft 1.20.1: Mob, a living entity with navigation, a look direction, AI and a target.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private float yRot;
    private boolean noAi;
    private LivingEntity target;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** lookAt: turns to face the entity, by at most maxYRot degrees. */
    public void m_21391_(Entity entity, float maxYRot, float maxXRot) {
        // maxXRot is ignored; the game's lookAt also turns the pitch.
        float wanted = (float) Math.toDegrees(Math.atan2(entity.getZ() - getZ(), entity.getX() - getX())) - 90F;
        float turn = ((wanted - yRot) % 360F + 540F) % 360F - 180F;
        yRot += Math.max(-maxYRot, Math.min(maxYRot, turn));
    }

    public PathNavigation m_21573_() { // getNavigation
        return navigation;
    }

    public void m_21557_(boolean noAi) { // setNoAi
        this.noAi = noAi;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public LivingEntity m_5448_() { // getTarget
        return target;
    }

    public void m_6710_(LivingEntity target) { // setTarget
        this.target = target;
    }
}
