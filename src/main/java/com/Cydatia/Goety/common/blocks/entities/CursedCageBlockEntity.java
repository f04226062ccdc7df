/*
 * Keeps a cage's soul count, which this class can only lower, and writes it to and reads it from
 * the block's saved data under "Souls".
 */
package com.Cydatia.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The souls a cursed cage holds, saved with it.
 */
public class CursedCageBlockEntity extends BlockEntity {
    /**
     * Starts at 0 for a new cage.
     */
    private int souls;

    public CursedCageBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CURSED_CAGE.get(), pos, state);
    }

    public int getSouls() {
        return this.souls;
    }

    public void decreaseSouls(int amount) {
        // Clamped at zero: with 3 souls, decreaseSouls(5) leaves 0, not -2; marking the entity
        // changed gets the new count saved.
        this.souls = Math.max(0, this.souls - amount);
        this.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Souls", this.souls);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without "Souls" reads as 0.
        this.souls = tag.m_128451_("Souls");
    }
}
