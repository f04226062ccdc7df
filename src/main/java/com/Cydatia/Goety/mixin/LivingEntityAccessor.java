package com.Cydatia.Goety.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The interpolation a client runs toward the positions the server sends, which the plinth drops to hold a
 * resting mob still.
 */
@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    /** lerpSteps: ticks left to reach the target position. */
    @Accessor("f_20903_")
    int goety$getLerpSteps();

    @Accessor("f_20903_")
    void goety$setLerpSteps(int steps);

    /** lerpX, lerpY, lerpZ: the target position. */
    @Accessor("f_20904_")
    double goety$getLerpX();

    @Accessor("f_20905_")
    double goety$getLerpY();

    @Accessor("f_20906_")
    double goety$getLerpZ();

    /** lerpYRot: the target yaw. */
    @Accessor("f_20907_")
    double goety$getLerpYRot();

    /** lerpHeadSteps: ticks left to reach the target head yaw. */
    @Accessor("f_20910_")
    void goety$setLerpHeadSteps(int steps);
}
