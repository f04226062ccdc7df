// Stand-in for Minecraft's LockCode: the key a container is locked with; equal by identity only, as in the host.
package net.minecraft.world;

public class LockCode {
    /** NO_LOCK: the empty lock. */
    public static final LockCode f_19102_ = new LockCode("");

    /** key. */
    private final String f_19103_;

    public LockCode(String key) {
        this.f_19103_ = key;
    }
}
