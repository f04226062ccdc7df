// Stand-in for Minecraft's LockCode: the key a container is locked with; equal by identity only, as in the host. It
// implements the mod's accessor, as Mixin would at load.
package net.minecraft.world;

import com.Cydatia.Goety.mixin.LockCodeAccessor;

public class LockCode implements LockCodeAccessor {
    /** NO_LOCK: the empty lock. */
    public static final LockCode f_19102_ = new LockCode("");

    /** key. */
    private final String f_19103_;

    public LockCode(String key) {
        this.f_19103_ = key;
    }

    @Override
    public String goety$getKey() {
        return this.f_19103_;
    }
}
