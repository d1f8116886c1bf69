// Stand-in for Minecraft 1.20.1: LivingEntity, an entity with effects and hands.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean m_21023_(MobEffect effect) { // hasEffect
        return effects.containsKey(effect);
    }

    public boolean m_7292_(MobEffectInstance effect) { // addEffect
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    /** One tick of the effects: each counts down, and those that ran out are removed. */
    public void tickEffects() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    public ItemStack m_21205_() { // getMainHandItem
        // Both hands are always empty here; the game's give the held items.
        return ItemStack.f_41583_;
    }

    public ItemStack m_21206_() { // getOffhandItem
        return ItemStack.f_41583_;
    }
}
