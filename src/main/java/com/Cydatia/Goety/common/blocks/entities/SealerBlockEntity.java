/*
 * Block entity for a sealer that holds one nearby block through SealerHooks while it has a target,
 * power and, if player-placed, soul payment. On the server, tick runs refresh every CHECK_INTERVAL
 * calls, and setWaystone also runs it at once. refresh resolves the target, from relativeTarget
 * first and the waystone otherwise, then moves, keeps or drops the hold and sets the LIT property.
 * The state is written to and read from tags; on the client, loading and removal mirror the hold
 * into SealerHooks so both sides record the same held blocks.
 */
package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.common.blocks.SealerBlock;
import com.Cydatia.Goety.common.items.WaystoneItem;
import com.Cydatia.Goety.config.MainConfig;
import com.Cydatia.Goety.utils.MathHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class SealerBlockEntity extends BlockEntity {
    /**
     * Sealing range in blocks.
     */
    public static final int RANGE = 32;

    /**
     * Refresh period in tick calls; it is also the number of ticks added to soulTimer at each
     * refresh.
     */
    private static final int CHECK_INTERVAL = 20;

    private ItemStack waystone = ItemStack.f_41583_;
    private boolean playerPlaced;
    /**
     * Whether the block is currently engaged. Saved and synced to the client.
     */
    private boolean sealing;
    /**
     * Block this sealer currently holds through SealerHooks; null whenever sealing is false after
     * a refresh.
     */
    @Nullable
    private BlockPos sealedPos;
    /**
     * The linked container, relative to this block's facing, so the link follows the block when it is
     * rotated. The {@link #waystone} is consulted only when this is absent.
     */
    @Nullable
    private Vec3i relativeTarget;
    /**
     * Counts tick calls so refresh runs on every 20th call only: calls 1 to 19 return early and
     * call 20 refreshes.
     */
    private int tickCount;
    /**
     * Ticks accumulated toward the next soul payment, raised by 20 per paying refresh and reset
     * after a payment.
     */
    private int soulTimer;

    public SealerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SEALER.get(), pos, state);
    }

    public ItemStack getWaystone() {
        return this.waystone;
    }

    /**
     * Refreshes at once on the server so a new waystone takes effect without waiting up to 20
     * ticks.
     */
    public void setWaystone(ItemStack stack) {
        this.waystone = stack;
        this.sync();
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            this.refresh(serverLevel);
        }
    }

    public void setPlayerPlaced(boolean playerPlaced) {
        this.playerPlaced = playerPlaced;
        this.m_6596_();
    }

    public boolean isPlayerPlaced() {
        return this.playerPlaced;
    }

    public @Nullable BlockPos getSealedPos() {
        return this.sealedPos;
    }

    public boolean isSealing() {
        return this.sealing;
    }

    private void sync() {
        this.m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void tick() {
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }
        if (++this.tickCount % CHECK_INTERVAL != 0) {
            return;
        }
        this.refresh(serverLevel);
    }

    private void refresh(ServerLevel level) {
        // Previous state, kept to detect a change and avoid a block update on every refresh.
        boolean wasSealing = this.sealing;
        BlockPos wasSealed = this.sealedPos;

        BlockPos target = this.target(level);
        boolean powered = level.m_276867_(this.f_58858_);
        boolean active = target != null && powered && this.hasSoulEnergy(level);

        if (active) {
            // When the target moved, the old block's hold is dropped before the new one is taken,
            // so the sealer never holds two blocks.
            if (this.sealedPos != null && !this.sealedPos.equals(target)) {
                SealerHooks.unseal(level, this.sealedPos, this.f_58858_);
            }
            // Runs on every active refresh even for an unchanged target; hold only adds this
            // sealer to a set, and the lock steps are skipped when already applied.
            SealerHooks.seal(level, target, this.f_58858_);
            this.sealedPos = target;
            this.sealing = true;
        } else {
            // Without a target or power the soul interval restarts from zero; after a failed payment
            // it is kept, so the next refresh tries to pay again.
            if (target == null || !powered) {
                this.soulTimer = 0;
            }
            if (this.sealing && this.sealedPos != null) {
                SealerHooks.unseal(level, this.sealedPos, this.f_58858_);
            }
            this.sealing = false;
            this.sealedPos = null;
        }

        // Null-safe comparison of old and new sealedPos, so a move from A to B counts as a change,
        // as does a move to or from null.
        boolean changed = this.sealing != wasSealing
                || (this.sealedPos == null ? wasSealed != null : !this.sealedPos.equals(wasSealed));

        BlockState state = this.m_58900_();
        // Only states that have LIT are touched, and only when the value differs, so an unchanged
        // refresh sets no block.
        if (state.m_61138_(SealerBlock.LIT) && state.m_61143_(SealerBlock.LIT) != active) {
            level.m_7731_(this.f_58858_, state.m_61124_(SealerBlock.LIT, active), 3);
        }

        // A full sync goes out only when sealing or the held block changed; otherwise only m_6596_
        // is called.
        if (changed) {
            this.sync();
        } else {
            this.m_6596_();
        }
    }

    /**
     * The horizontal direction the sealer faces; the linked container is read relative to this axis.
     */
    public Direction facing() {
        BlockState state = this.m_58900_();
        // States without FACING fall back to NORTH so the relative math still has an axis.
        return state.m_61138_(SealerBlock.FACING) ? state.m_61143_(SealerBlock.FACING) : Direction.NORTH;
    }

    /**
     * Express an absolute world position as a vector local to this block: the {@code x} and {@code z} are
     * measured along and across the facing, so the result names the same container from any rotation.
     */
    public Vec3i toRelative(BlockPos target) {
        Direction forward = this.facing();
        Direction right = forward.m_122427_();
        BlockPos delta = target.m_121996_(this.f_58858_);
        // f and r project the offset onto the forward and right axes; a container 3 in front, 1 up
        // and 2 to the right gives (3, 1, 2).
        int f = delta.m_123341_() * forward.m_122429_() + delta.m_123343_() * forward.m_122431_();
        int r = delta.m_123341_() * right.m_122429_() + delta.m_123343_() * right.m_122431_();
        return new Vec3i(f, delta.m_123342_(), r);
    }

    /**
     * Resolve a facing-relative vector back to an absolute world position.
     */
    public BlockPos fromRelative(Vec3i relative) {
        Direction forward = this.facing();
        Direction right = forward.m_122427_();
        // Inverse of toRelative: forward times f plus right times r rebuilds the horizontal
        // offset, so (3, 1, 2) is again 3 in front and 2 right, now along the current facing.
        return this.f_58858_.m_7918_(
                forward.m_122429_() * relative.m_123341_() + right.m_122429_() * relative.m_123343_(),
                relative.m_123342_(),
                forward.m_122431_() * relative.m_123341_() + right.m_122431_() * relative.m_123343_());
    }

    public @Nullable Vec3i getRelativeTarget() {
        return this.relativeTarget;
    }

    public void setRelativeTarget(@Nullable Vec3i relativeTarget) {
        this.relativeTarget = relativeTarget;
        this.m_6596_();
    }

    private @Nullable BlockPos target(ServerLevel level) {
        BlockPos pos;
        // A stored relative link wins over the waystone; the waystone is read only when no
        // relative link is set.
        if (this.relativeTarget != null) {
            pos = this.fromRelative(this.relativeTarget);
        } else if (!this.waystone.m_41619_()) {
            GlobalPos globalPos = WaystoneItem.getPosition(this.waystone);
            // A waystone pointing into another dimension gives no target.
            if (globalPos == null || globalPos.m_122640_() != level.m_46472_()) {
                return null;
            }
            pos = globalPos.m_122646_();
        } else {
            return null;
        }
        // The distance is compared against 32 times 32, 1024, so it is measured squared; targets
        // beyond it, or failing the level check, give null, as do blocks SealerHooks cannot hold.
        if (pos.m_123331_(this.f_58858_) > RANGE * RANGE || !level.m_46749_(pos)) {
            return null;
        }
        return SealerHooks.isSealable(level, pos) ? pos : null;
    }

    private boolean hasSoulEnergy(ServerLevel level) {
        // Sealers not placed by a player need no souls.
        if (!this.playerPlaced) {
            return true;
        }

        // Payment comes from a CursedCageBlockEntity at the neighbouring position; with no cage
        // there the sealer is inactive.
        if (level.m_7702_(this.f_58858_.m_7495_()) instanceof CursedCageBlockEntity cage) {
            this.soulTimer += CHECK_INTERVAL;
            int interval = MathHelper.secondsToTicks(MainConfig.SealerIntervalCost.get());
            // With an interval of 100 ticks, the fifth refresh reaches 100 and pays SealerCost
            // souls, then the timer restarts.
            if (this.soulTimer >= interval) {
                int decrease = MainConfig.SealerCost.get();
                if (cage.getSouls() < decrease) {
                    // Too few souls makes the sealer inactive; the timer stays due, so the next
                    // refresh asks again.
                    return false;
                }
                cage.decreaseSouls(decrease);
                this.soulTimer = 0;
            }
            // After a payment, or between payments, the sealer stays active only while the cage
            // still has souls.
            return cage.getSouls() > 0;
        }
        return false;
    }

    public void dropContents() {
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            // The hold is dropped before the block goes away so no block stays sealed by a missing
            // sealer.
            if (this.sealing && this.sealedPos != null) {
                SealerHooks.unseal(serverLevel, this.sealedPos, this.f_58858_);
                this.sealing = false;
            }
            if (!this.waystone.m_41619_()) {
                Containers.m_18992_(serverLevel, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(),
                        this.f_58858_.m_123343_(), this.waystone);
                // Emptied after dropping so a second call drops nothing.
                this.waystone = ItemStack.f_41583_;
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Waystone, SealedPos and RelativeTarget are written only when present; loading treats an
        // absent key as empty or null.
        if (!this.waystone.m_41619_()) {
            tag.m_128365_("Waystone", this.waystone.m_41739_(new CompoundTag()));
        }
        tag.m_128379_("PlayerPlaced", this.playerPlaced);
        tag.m_128379_("Sealing", this.sealing);
        if (this.sealedPos != null) {
            tag.m_128356_("SealedPos", this.sealedPos.m_121878_());
        }
        tag.m_128405_("SoulTimer", this.soulTimer);
        if (this.relativeTarget != null) {
            tag.m_128385_("RelativeTarget", new int[]{this.relativeTarget.m_123341_(),
                    this.relativeTarget.m_123342_(), this.relativeTarget.m_123343_()});
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Records the loaded hold on the client side of SealerHooks; on the server mirrorOnClient
        // does nothing.
        this.mirrorOnClient(this.sealedPos, this.sealing);
    }

    /**
     * On the client, mirrors this sealer's hold into {@link SealerHooks} so sealed blocks are known there too.
     */
    private void mirrorOnClient(@Nullable BlockPos target, boolean active) {
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            SealerHooks.clientMirror(this.f_58857_, this.f_58858_, target, active);
        }
    }

    @Override
    public void m_7651_() {
        // The client mirror is released before removal so the client stops treating the target as
        // sealed.
        this.mirrorOnClient(this.sealedPos, false);
        super.m_7651_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockPos oldTarget = this.sealedPos;
        boolean wasSealing = this.sealing;
        this.waystone = tag.m_128441_("Waystone") ? ItemStack.m_41712_(tag.m_128469_("Waystone")) : ItemStack.f_41583_;
        this.playerPlaced = tag.m_128471_("PlayerPlaced");
        this.sealing = tag.m_128471_("Sealing");
        this.sealedPos = tag.m_128441_("SealedPos") ? BlockPos.m_122022_(tag.m_128454_("SealedPos")) : null;
        this.soulTimer = tag.m_128451_("SoulTimer");
        // An absent or wrong-length array yields no relative link; only exactly three ints form a
        // vector.
        int[] relative = tag.m_128465_("RelativeTarget");
        this.relativeTarget = relative.length == 3
                ? new Vec3i(relative[0], relative[1], relative[2]) : null;
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            // On the client, a hold that ended or moved is released first, then the current one is
            // mirrored.
            if (wasSealing && oldTarget != null && (!this.sealing || !oldTarget.equals(this.sealedPos))) {
                this.mirrorOnClient(oldTarget, false);
            }
            this.mirrorOnClient(this.sealedPos, this.sealing);
        }
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Expanded by RANGE + 1 so the box covers any target the sealer can reach.
        return new AABB(this.m_58899_()).m_82400_(RANGE + 1);
    }

    @Override
    public @Nullable Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
