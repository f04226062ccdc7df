/*
 * Pairs a plain block with a CursedCageBlockEntity, which keeps the cage's soul count; the block
 * itself only creates that entity.
 */
package com.Cydatia.Goety.common.blocks;

import com.Cydatia.Goety.common.blocks.entities.CursedCageBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A cursed cage: holds the souls a sealer above it draws on.
 */
public class CursedCageBlock extends Block implements EntityBlock {
    public CursedCageBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed cage gets its own entity, which starts with no souls until saved data is
        // loaded into it.
        return new CursedCageBlockEntity(pos, state);
    }
}
