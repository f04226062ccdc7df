package com.Cydatia.Goety.mixin;

import net.minecraft.world.LockCode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads a lock code's key, since a loaded lock is a new LockCode and LockCode has no equals.
 */
@Mixin(LockCode.class)
public interface LockCodeAccessor {
    @Accessor("f_19103_")
    String goety$getKey();
}
