// Stand-in for Minecraft's Blocks: the vanilla blocks the stand-ins need.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /** AIR. */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** CHEST. */
    public static final Block f_50087_ = new ChestBlock(BlockBehaviour.Properties.m_284310_());
}
