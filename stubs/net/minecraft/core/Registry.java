// Stand-in for Minecraft 1.20.1: Registry, ids to entries and back; it also serves as Forge's IForgeRegistry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T>, Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final ResourceLocation defaultId;

    /** defaultId names the entry that get gives for an unknown id, or is null. */
    public Registry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    @Override
    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("already registered: " + id);
        ids.put(value, id);
    }

    public T m_7745_(ResourceLocation id) { // get
        T value = byId.get(id);
        return value == null && defaultId != null ? byId.get(defaultId) : value;
    }

    /**
     * An unknown value gives null; the game's defaulted registries give the default id.
     */
    public ResourceLocation m_7981_(T value) { // getKey
        return ids.get(value);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
