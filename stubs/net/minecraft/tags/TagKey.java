// Stand-in for Minecraft 1.20.1: TagKey, a named set of registry entries read from the tag's data file.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> ENTRIES = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
        return new TagKey<>(registry, location);
    }

    /** Whether data/<ns>/tags/<registry>s/<path>.json on the classpath lists the id. */
    public boolean contains(ResourceLocation id) {
        // The file is read once and cached for good; a missing file gives an empty tag. Minecraft
        // instead loads tags from datapacks and changes them on reload.
        return ENTRIES.computeIfAbsent(this, TagKey::read).contains(id);
    }

    private static Set<ResourceLocation> read(TagKey<?> tag) {
        String file = "data/" + tag.location.namespace() + "/tags/" + tag.registry.location().path() + "s/"
                + tag.location.path() + ".json";
        Set<ResourceLocation> ids = new HashSet<>();
        try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return ids;
            for (JsonElement id : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("values")) {
                // Each value is taken as a plain id: '#' references are not expanded into another
                // tag's entries, unlike Minecraft.
                ids.add(new ResourceLocation(id.getAsString()));
            }
            return ids;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
