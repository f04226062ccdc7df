package com.Cydatia.Goety.mixin;

import net.minecraft.world.LockCode;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads and writes a container's lock code, which the sealer sets.
 */
@Mixin(BaseContainerBlockEntity.class)
public interface BaseContainerBlockEntityAccessor {
    @Accessor("f_58621_")
    LockCode goety$getLockKey();

    @Accessor("f_58621_")
    void goety$setLockKey(LockCode lockKey);
}
