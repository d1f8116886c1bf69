// Stand-in for Minecraft 1.20.1: Component, a piece of text shown to a player.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) { // literal
        return new Component(text);
    }

    /** translatable: the text of assets/<ns>/lang/en_us.json, ns being the key's second part, else the key. */
    public static Component m_237115_(String key) {
        // Looks only in the en_us file of the namespace in the key's second part, and fixes the
        // text at creation, unlike Minecraft, which resolves the key against the loaded language
        // when it is read.
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        return new Component(LANGUAGES.computeIfAbsent(namespace, Component::read).getOrDefault(key, key));
    }

    private static Map<String, String> read(String namespace) {
        Map<String, String> texts = new HashMap<>();
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return texts;
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet()) {
                texts.put(entry.getKey(), entry.getValue().getAsString());
            }
            return texts;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
