package com.Cydatia.Goety.api.entities;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * A mob that may have an owner.
 */
public interface IOwned {
    /** The owner, or {@code null} when it has none. */
    @Nullable
    LivingEntity getTrueOwner();
}
