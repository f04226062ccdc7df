// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: a block entity's update tag, sent to clients.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag;
    }

    /** create(blockEntity): carries the block entity's getUpdateTag. */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), blockEntity.m_5995_());
    }

    /** Stand-in only: the block entity's position. */
    public BlockPos pos() {
        return this.pos;
    }

    /** Stand-in only: the update tag carried. */
    public CompoundTag tag() {
        return this.tag;
    }
}
