// Stand-in for Minecraft 1.20.1: ResourceLocation, a namespaced id such as minecraft:cow.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /** "ns:path"; an id with no namespace is in minecraft. */
    public ResourceLocation(String id) {
        // Accepts any characters; the game's throws on invalid ones.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String m_135827_() { // getNamespace
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
