// Stand-in for Minecraft 1.20.1: DamageSource, who deals an attack.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity attacker) {

    public Entity m_7639_() { // getEntity
        return attacker;
    }
}
