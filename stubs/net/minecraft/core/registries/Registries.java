// Stand-in for Minecraft 1.20.1: Registries, the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Only three keys exist here, unlike Minecraft's Registries, which has a key for every registry.
 */
public final class Registries {
    public static final ResourceKey<Registry<Item>> f_256913_ = key("item"); // ITEM
    public static final ResourceKey<Registry<Level>> DIMENSION = key("dimension");
    public static final ResourceKey<Registry<Biome>> BIOME = key("worldgen/biome");

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation(path));
    }
}
