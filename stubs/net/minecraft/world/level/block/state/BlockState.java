// Stand-in for Minecraft 1.20.1: BlockState, a block as it stands in the level.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {

    public Block m_60734_() { // getBlock
        return block;
    }
}
