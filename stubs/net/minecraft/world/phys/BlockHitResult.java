// Stand-in for Minecraft's BlockHitResult: where a block was clicked.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos pos) {
    /** getBlockPos(). */
    public BlockPos m_82425_() {
        return this.pos;
    }
}
