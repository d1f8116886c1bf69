// Stand-in for Minecraft 1.20.1: Biome; a level's biome is known by its key.
package net.minecraft.world.level.biome;

public final class Biome {
}
