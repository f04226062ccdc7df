// Stand-in for Minecraft's BlockGetter: reads blocks and block entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    /** getBlockState(pos). */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity(pos). */
    @Nullable
    BlockEntity m_7702_(BlockPos pos);
}
