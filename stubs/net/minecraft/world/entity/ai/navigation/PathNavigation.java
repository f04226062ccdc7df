// Stand-in for Minecraft's PathNavigation: the path a mob walks.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    @Nullable
    private BlockPos target;

    /** Stand-in only: heads for pos. */
    public void moveTo(BlockPos pos) {
        this.target = pos;
    }

    /** isDone(): no path left. */
    public boolean m_26571_() {
        return this.target == null;
    }

    /** stop(): drops the path. */
    public void m_26573_() {
        this.target = null;
    }
}
