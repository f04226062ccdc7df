package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.common.blocks.ApparitionDoorBlock;
import com.Cydatia.Goety.common.blocks.CryptChestBlock;
import com.Cydatia.Goety.mixin.BaseContainerBlockEntityAccessor;
import com.Cydatia.Goety.mixin.LockCodeAccessor;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.LockCode;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tracks which blocks are held by sealers and applies or removes the seal on apparition doors, crypt chests
 * and containers.
 */
public final class SealerHooks {
    /**
     * Marker key; unseal clears a container's lock only while its key is still this one's, so other
     * lock codes are kept. Keys are compared, since a loaded lock is a new LockCode.
     */
    public static final LockCode SEAL = new LockCode("goety:sealer");
    /** The most doors a connection trace will collect. */
    public static final int MAX_CONNECTED_DOORS = 256;
    /**
     * The held state for each dimension, keyed by the sealed block. Each block stores the set of sealer
     * positions currently holding it, so multiple sealers can coexist and a block is released only when its
     * last sealer lets go.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Set<BlockPos>>> SEALED = new ConcurrentHashMap<>();

    private SealerHooks() {
    }

    /**
     * Whether the block at {@code pos} can be held at all: an apparition door, a lockable crypt chest, or a
     * container block entity.
     */
    public static boolean isSealable(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // A crypt chest counts only if its state has the LOCKED property.
        if (state.m_60734_() instanceof ApparitionDoorBlock
                || (state.m_61138_(CryptChestBlock.LOCKED) && state.m_60734_() instanceof CryptChestBlock)) {
            return true;
        }
        return level.m_7702_(pos) instanceof BaseContainerBlockEntity;
    }

    /**
     * The apparition doors connected to {@code start}, traced through every orthogonally adjacent door.
     * Empty unless {@code start} is itself an apparition door. Bounded by {@link #MAX_CONNECTED_DOORS}.
     */
    public static Set<BlockPos> connectedDoors(BlockGetter level, BlockPos start) {
        // Insertion order keeps the trace order stable.
        Set<BlockPos> doors = new LinkedHashSet<>();
        if (!(level.m_8055_(start).m_60734_() instanceof ApparitionDoorBlock)) {
            return doors;
        }
        Queue<BlockPos> queue = new ArrayDeque<>();
        // Immutable copies are stored so a mutable start position cannot change inside the set.
        queue.add(start.m_7949_());
        doors.add(start.m_7949_());
        // The cap is checked per dequeued door, so the final pass can add a few neighbours past
        // it.
        while (!queue.isEmpty() && doors.size() < MAX_CONNECTED_DOORS) {
            BlockPos pos = queue.poll();
            // All six directions, so vertically stacked doors connect too.
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.m_121945_(direction);
                if (!doors.contains(next) && level.m_8055_(next).m_60734_() instanceof ApparitionDoorBlock) {
                    doors.add(next);
                    queue.add(next);
                }
            }
        }
        return doors;
    }

    /**
     * Begin holding the block at {@code target} for the sealer at {@code sealer}. An apparition door seals
     * all its connected doors; a crypt chest is locked; a container gets the seal lock key.
     */
    public static void seal(Level level, BlockPos target, BlockPos sealer) {
        BlockState state = level.m_8055_(target);
        if (state.m_60734_() instanceof ApparitionDoorBlock) {
            // Doors are only recorded as held; no block state or lock key changes.
            for (BlockPos door : connectedDoors(level, target)) {
                hold(level, door, sealer);
            }
            return;
        }
        hold(level, target, sealer);
        if (state.m_60734_() instanceof CryptChestBlock && state.m_61138_(CryptChestBlock.LOCKED)) {
            if (!state.m_61143_(CryptChestBlock.LOCKED)) {
                level.m_7731_(target, state.m_61124_(CryptChestBlock.LOCKED, true), 3);
            }
        } else if (level.m_7702_(target) instanceof BaseContainerBlockEntity container) {
            // Writes and marks dirty only when the key differs, since seal repeats on every
            // refresh.
            if (!isSeal(container)) {
                ((BaseContainerBlockEntityAccessor) container).goety$setLockKey(SEAL);
                container.m_6596_();
            }
        }
    }

    /**
     * Drop {@code sealer}'s hold on the block at {@code target}. The block is released outright only when no
     * other sealer still holds it, so one sealer ceasing never unlocks a container another is sealing.
     */
    public static void unseal(Level level, BlockPos target, BlockPos sealer) {
        // For an unloaded target only the bookkeeping is dropped; the block is not read and its
        // lock is left as is.
        if (!level.m_46749_(target)) {
            release(level, target, sealer);
            return;
        }
        BlockState state = level.m_8055_(target);
        if (state.m_60734_() instanceof ApparitionDoorBlock) {
            for (BlockPos door : connectedDoors(level, target)) {
                release(level, door, sealer);
            }
            return;
        }
        // Another sealer still holds the block, so it stays locked.
        if (!release(level, target, sealer)) {
            return;
        }
        if (state.m_60734_() instanceof CryptChestBlock && state.m_61138_(CryptChestBlock.LOCKED)) {
            if (state.m_61143_(CryptChestBlock.LOCKED)) {
                level.m_7731_(target, state.m_61124_(CryptChestBlock.LOCKED, false), 3);
            }
        } else if (level.m_7702_(target) instanceof BaseContainerBlockEntity container) {
            if (isSeal(container)) {
                ((BaseContainerBlockEntityAccessor) container).goety$setLockKey(LockCode.f_19102_);
                container.m_6596_();
            }
        }
    }

    /** Whether the container is locked with the seal's key. */
    private static boolean isSeal(BaseContainerBlockEntity container) {
        LockCode lock = ((BaseContainerBlockEntityAccessor) container).goety$getLockKey();
        return ((LockCodeAccessor) SEAL).goety$getKey().equals(((LockCodeAccessor) lock).goety$getKey());
    }

    /**
     * Mirror a sealer's hold on the client. Only the held-state bookkeeping is updated; blocks and lock keys
     * are left alone.
     */
    public static void clientMirror(Level level, BlockPos sealer, BlockPos target, boolean sealing) {
        if (target == null) {
            return;
        }
        // An unloaded or non-door target is mirrored as a single position.
        Set<BlockPos> targets = level.m_46749_(target)
                && level.m_8055_(target).m_60734_() instanceof ApparitionDoorBlock
                ? connectedDoors(level, target) : Set.of(target.m_7949_());
        for (BlockPos pos : targets) {
            if (sealing) {
                hold(level, pos, sealer);
            } else {
                release(level, pos, sealer);
            }
        }
    }

    private static void hold(Level level, BlockPos pos, BlockPos sealer) {
        // Both the block and the sealer are stored as immutable positions.
        // The add runs inside compute, so a release of the same block cannot drop the set under it.
        SEALED.computeIfAbsent(level.m_46472_(), key -> new ConcurrentHashMap<>())
                .compute(pos.m_7949_(), (key, holders) -> {
                    Set<BlockPos> set = holders != null ? holders : ConcurrentHashMap.newKeySet();
                    set.add(sealer.m_7949_());
                    return set;
                });
    }

    /**
     * Removes {@code sealer}'s hold on {@code pos}, returning whether the block is now unsealed outright,
     * meaning no sealer still holds it. The caller unlocks only when this is true.
     */
    private static boolean release(Level level, BlockPos pos, BlockPos sealer) {
        Map<BlockPos, Set<BlockPos>> sealed = SEALED.get(level.m_46472_());
        if (sealed == null) {
            // No record counts as released, so unseal still clears the lock, for example after
            // clear.
            return true;
        }
        // Removing the sealer and dropping an empty set is one step, so a hold added meanwhile is
        // kept; no set left means released.
        return sealed.computeIfPresent(pos, (key, holders) -> {
            holders.remove(sealer);
            return holders.isEmpty() ? null : holders;
        }) == null;
    }

    public static boolean isSealed(LevelAccessor level, BlockPos pos) {
        if (level instanceof Level realLevel) {
            Map<BlockPos, Set<BlockPos>> sealed = SEALED.get(realLevel.m_46472_());
            // Equality is by coordinates, so a mutable query position works.
            return sealed != null && sealed.containsKey(pos);
        }
        return false;
    }

    public static void clear(Level level) {
        // Drops every hold in this dimension without touching any block or lock.
        SEALED.remove(level.m_46472_());
    }
}
