// Stand-in for Minecraft's BaseContainerBlockEntity: a container block entity with a lock code, saved under "Lock"
// and loaded as a new LockCode of that key. It implements the mod's accessor, as Mixin would at load.
package net.minecraft.world.level.block.entity;

import com.Cydatia.Goety.mixin.BaseContainerBlockEntityAccessor;
import com.Cydatia.Goety.mixin.LockCodeAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.f_58621_ = tag.m_128441_("Lock") ? new LockCode(tag.m_128461_("Lock")) : LockCode.f_19102_;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        String key = ((LockCodeAccessor) this.f_58621_).goety$getKey();
        if (!key.isEmpty()) {
            tag.m_128359_("Lock", key);
        }
    }
}
