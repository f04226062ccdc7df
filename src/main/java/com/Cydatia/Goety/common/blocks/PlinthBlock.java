package com.Cydatia.Goety.common.blocks;

import com.Cydatia.Goety.common.blocks.entities.ModBlockEntities;
import com.Cydatia.Goety.common.blocks.entities.PlinthBlockEntity;
import com.Cydatia.Goety.common.blocks.entities.PlinthHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * A plinth: a mob that stands on it rests, facing the way the plinth faces, and is mended while it rests.
 * {@link #LIT} shows that the plinth is working.
 */
public class PlinthBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public PlinthBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }

    /** Faces the player who places it, so a resting mob looks back at them. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /** Breaking the plinth wakes its resting mob and frees it from this plinth. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change of LIT or FACING keeps the mob; only a real removal lets it go.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof PlinthBlockEntity plinth) {
            Mob mob = plinth.getOccupantMob();
            if (mob != null) {
                PlinthHooks.wake(mob, null);
                PlinthHooks.clearPlinth(mob);
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PlinthBlockEntity(pos, state);
    }

    /** On the server, the plinth's upkeep each tick; its mending accrues once a second. */
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_ || type != ModBlockEntities.PLINTH.get()) {
            return null;
        }
        return (BlockEntityTicker<T>) (BlockEntityTicker<PlinthBlockEntity>) (tickLevel, pos, tickState, plinth) ->
                PlinthHooks.tickPlinth((ServerLevel) tickLevel, plinth, tickLevel.m_46467_() % 20L == 0L);
    }
}
