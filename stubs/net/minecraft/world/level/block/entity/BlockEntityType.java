// Stand-in for Minecraft's BlockEntityType: a kind of block entity; the stand-in level has each entity block make
// its own block entities, so the type keeps no factory.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /** CHEST. */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);

    public interface BlockEntitySupplier<T extends BlockEntity> {
        /** create(pos, state). */
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        /** of(factory, blocks). */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>();
        }

        /** build(dataFixerType): the type; the data fixer is not used. */
        public BlockEntityType<T> m_58966_(Object dataFixerType) {
            return new BlockEntityType<>();
        }
    }
}
