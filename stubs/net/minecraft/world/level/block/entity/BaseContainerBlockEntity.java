// Stand-in for Minecraft's BaseContainerBlockEntity: a container block entity with a lock code. It implements the
// mod's accessor, as Mixin would at load.
package net.minecraft.world.level.block.entity;

import com.Cydatia.Goety.mixin.BaseContainerBlockEntityAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.LockCode;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements BaseContainerBlockEntityAccessor {
    /** lockKey. */
    private LockCode f_58621_ = LockCode.f_19102_;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public LockCode goety$getLockKey() {
        return this.f_58621_;
    }

    @Override
    public void goety$setLockKey(LockCode lockKey) {
        this.f_58621_ = lockKey;
    }
}
