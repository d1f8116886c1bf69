// Stand-in for Minecraft 1.20.1: BlockPos, the position of one block.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
