// Stand-in for Minecraft's BlockBehaviour: the hooks the game calls on a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    /** use(state, level, pos, player, hand, hit): a player uses the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove(state, level, pos, newState, movedByPiston): the block at pos is replaced by newState. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_60734_() != newState.m_60734_()) {
            level.m_46747_(pos);
        }
    }

    public static class Properties {
        /** of(). */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength(hardness). */
        public Properties m_60978_(float strength) {
            return this;
        }
    }
}
