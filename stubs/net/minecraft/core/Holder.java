// Stand-in for Minecraft 1.20.1: Holder, a registry entry with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {

    Optional<ResourceKey<T>> m_203543_(); // unwrapKey

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {

        public ResourceKey<T> m_205785_() { // key
            return key;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }
    }
}
