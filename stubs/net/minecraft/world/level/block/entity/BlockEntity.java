// Stand-in for Minecraft's BlockEntity: data kept at a block, saved and loaded through tags.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    /** level. */
    @Nullable
    protected Level f_58857_;
    /** worldPosition. */
    protected final BlockPos f_58858_;
    private final BlockEntityType<?> type;
    private BlockState blockState;
    private boolean remove;
    /** Stand-in only: set by setChanged, so a test can see the block entity was marked for saving. */
    public boolean changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** getType(). */
    public BlockEntityType<?> m_58903_() {
        return this.type;
    }

    /** getLevel(), setLevel(level). */
    @Nullable
    public Level m_58904_() {
        return this.f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    /** getBlockPos(). */
    public BlockPos m_58899_() {
        return this.f_58858_;
    }

    /** getBlockState(), setBlockState(state). */
    public BlockState m_58900_() {
        return this.blockState;
    }

    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    /** setChanged(): marks the block entity to be saved. */
    public void m_6596_() {
        this.changed = true;
    }

    /** load(tag). */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional(tag). */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithoutMetadata(): a new tag filled by saveAdditional. */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    /** getUpdateTag(): the data sent to clients with the chunk. */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket(): the packet sent on sendBlockUpdated, or null. */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** isRemoved(), setRemoved(). */
    public boolean m_58901_() {
        return this.remove;
    }

    public void m_7651_() {
        this.remove = true;
    }

    /** Forge: run when the block entity joins a loaded level, on both sides. */
    public void onLoad() {
    }

    /** Forge: the box that culls the block entity's renderer. */
    public AABB getRenderBoundingBox() {
        return new AABB(this.f_58858_);
    }
}
