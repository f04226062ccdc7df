// Stand-in for Minecraft's BlockEntityType: makes the block entities of one kind.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /** CHEST. */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    /** create(pos, state). */
    public T m_155264_(BlockPos pos, BlockState state) {
        return this.factory.m_155267_(pos, state);
    }

    /** isValid(state). */
    public boolean m_155262_(BlockState state) {
        return this.validBlocks.contains(state.m_60734_());
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        /** create(pos, state). */
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        /** of(factory, blocks). */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        /** build(dataFixerType): the type; the data fixer is not used. */
        public BlockEntityType<T> m_58966_(Object dataFixerType) {
            return new BlockEntityType<>(this.factory, this.validBlocks);
        }
    }
}
