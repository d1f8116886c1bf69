// Stand-in for Forge 47: IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {

    void register(ResourceLocation id, T value);

    /** null when nothing is registered under the id. */
    T getValue(ResourceLocation id);
}
