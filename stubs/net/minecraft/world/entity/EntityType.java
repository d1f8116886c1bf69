// Stand-in for Minecraft 1.20.1: EntityType, a kind of entity; the types are in BuiltInRegistries.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class EntityType<T extends Entity> {

    public static EntityType<?> byString(String id) {
        // An unknown id gives null; the game's byString returns an Optional.
        return BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(id));
    }
}
