// Stand-in for Minecraft 1.20.1: Blocks, the game's blocks that the mod and its host name.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block f_50091_ = new Block(); // CRAFTING_TABLE
}
