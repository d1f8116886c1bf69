// Stand-in for Minecraft 1.20.1: Item, a kind of item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class Item {
    final int maxStackSize;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /**
     * Makes a new holder on each call, where Minecraft's Item keeps and returns one.
     */
    public Holder.Reference<Item> m_204114_() { // builtInRegistryHolder, keyed by the item's id
        return new Holder.Reference<>(ResourceKey.create(Registries.f_256913_, BuiltInRegistries.f_257033_.m_7981_(this)), this);
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) { // stacksTo
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
