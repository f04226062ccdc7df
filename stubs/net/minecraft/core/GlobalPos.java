// Stand-in for Minecraft's GlobalPos: a dimension and a block position.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    /** of(dimension, pos). */
    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) {
        return new GlobalPos(dimension, pos);
    }

    /** dimension(). */
    public ResourceKey<Level> m_122640_() {
        return this.dimension;
    }

    /** pos(). */
    public BlockPos m_122646_() {
        return this.pos;
    }
}
