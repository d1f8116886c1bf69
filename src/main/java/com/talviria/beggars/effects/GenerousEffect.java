package com.talviria.beggars.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Adds no behaviour; it marks a mob that has just given, so BeggingHandler refuses to beg from it
 * again until it runs out.
 */
public class GenerousEffect extends MobEffect {

    public GenerousEffect() {
        // The second argument is the effect's colour; the effect has no ticking behaviour.
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
    }
}
