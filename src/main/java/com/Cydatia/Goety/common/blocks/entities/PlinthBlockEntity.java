package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.common.blocks.PlinthBlock;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A plinth's claim on the mob resting on it, and whether it is working. The upkeep is {@link PlinthHooks#tickPlinth}.
 */
public class PlinthBlockEntity extends BlockEntity {
    private static final String TAG_OCCUPANT = "Occupant";
    /** Blocks around the plinth in which an enemy wakes the resting mob. */
    private static final int RADIUS = 8;

    @Nullable
    private UUID occupant;

    public PlinthBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PLINTH.get(), pos, state);
    }

    /** Where a resting mob stands: on top of the block, at its centre. */
    public Vec3 restPosition() {
        return new Vec3(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 1.0D, this.f_58858_.m_123343_() + 0.5D);
    }

    /** The UUID of the mob that holds this plinth, or {@code null}. */
    @Nullable
    public UUID getOccupant() {
        return this.occupant;
    }

    public void setOccupant(@Nullable UUID occupant) {
        this.occupant = occupant;
        this.m_6596_();
    }

    /** The occupant when it is a loaded mob of this level, else {@code null}. */
    @Nullable
    public Mob getOccupantMob() {
        return this.occupant != null && this.f_58857_ instanceof ServerLevel level && level.m_8791_(this.occupant) instanceof Mob mob
                ? mob : null;
    }

    /** Lights the plinth while it works on its occupant. */
    public void setCharged(boolean charged) {
        BlockState state = this.m_58900_();
        if (this.f_58857_ != null && state.m_61138_(PlinthBlock.LIT) && state.m_61143_(PlinthBlock.LIT) != charged) {
            this.f_58857_.m_7731_(this.f_58858_, state.m_61124_(PlinthBlock.LIT, charged), 3);
        }
    }

    /** The guard range in blocks. */
    public int getRadius() {
        return RADIUS;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.occupant != null) {
            tag.m_128359_(TAG_OCCUPANT, this.occupant.toString());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.occupant = tag.m_128441_(TAG_OCCUPANT) ? UUID.fromString(tag.m_128461_(TAG_OCCUPANT)) : null;
    }
}
