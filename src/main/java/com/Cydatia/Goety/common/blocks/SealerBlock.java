package com.Cydatia.Goety.common.blocks;

import com.Cydatia.Goety.common.blocks.entities.ModBlockEntities;
import com.Cydatia.Goety.common.blocks.entities.SealerBlockEntity;
import com.Cydatia.Goety.common.items.WaystoneItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The sealer: holds the target of its waystone shut while powered. LIT shows it is sealing; FACING turns its
 * relative target.
 */
public class SealerBlock extends Block implements EntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public SealerBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces the player who places it, as a furnace does.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only a player-placed sealer pays souls for its hold.
        if (placer instanceof Player && level.m_7702_(pos) instanceof SealerBlockEntity sealer) {
            sealer.setPlayerPlaced(true);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!(held.m_41720_() instanceof WaystoneItem) || !(level.m_7702_(pos) instanceof SealerBlockEntity sealer)) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            // The waystone goes in; a waystone the sealer held comes back to the hand.
            ItemStack old = sealer.getWaystone();
            sealer.setWaystone(held);
            player.m_21008_(hand, old);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change of LIT or FACING keeps the block entity; only a real removal lets go and drops the waystone.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof SealerBlockEntity sealer) {
            sealer.dropContents();
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SealerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The seal is decided on the server; clients only mirror it.
        return level.f_46443_ || type != ModBlockEntities.SEALER.get() ? null
                : (tickLevel, pos, tickState, blockEntity) -> ((SealerBlockEntity) blockEntity).tick();
    }
}
