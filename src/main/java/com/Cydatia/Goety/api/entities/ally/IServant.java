package com.Cydatia.Goety.api.entities.ally;

import com.Cydatia.Goety.api.entities.IOwned;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * An owned mob that takes its owner's orders: guard a position, wander, stay, patrol.
 */
public interface IServant extends IOwned {
    /** The position it guards, or {@code null}. */
    @Nullable
    BlockPos getBoundPos();

    void setBoundPos(@Nullable BlockPos pos);

    void setWandering(boolean wandering);

    void setStaying(boolean staying);

    /** Whether it guards its bound position. */
    boolean isGuardingArea();

    /** Whether it is carrying out an order from its owner. */
    boolean isCommanded();

    /** Whether it patrols rather than holding a position. */
    boolean isPatrolling();
}
