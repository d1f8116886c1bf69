// Stand-in for Minecraft 1.20.1: MobEffects, the game's effects that the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB); // REGENERATION
}
