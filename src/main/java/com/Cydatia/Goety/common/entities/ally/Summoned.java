package com.Cydatia.Goety.common.entities.ally;

import com.Cydatia.Goety.api.entities.IOwned;
import com.Cydatia.Goety.api.entities.ally.IServant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A summoned servant: it follows its owner's orders to guard a position, wander or stay, and never turns on its
 * owner's side.
 */
public class Summoned extends Mob implements IServant {
    @Nullable
    private LivingEntity trueOwner;
    @Nullable
    private BlockPos boundPos;
    private boolean wandering;
    private boolean staying;
    private boolean commanded;

    public Summoned(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public LivingEntity getTrueOwner() {
        return this.trueOwner;
    }

    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.trueOwner = owner;
    }

    /** Refuses its owner and mobs of the same owner. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (target == null || this.trueOwner == null
                || target != this.trueOwner && !(target instanceof IOwned owned && owned.getTrueOwner() == this.trueOwner)) {
            super.m_6710_(target);
        }
    }

    /** Sets the target outright, past the servant's own refusal. */
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Nullable
    @Override
    public BlockPos getBoundPos() {
        return this.boundPos;
    }

    @Override
    public void setBoundPos(@Nullable BlockPos pos) {
        this.boundPos = pos;
    }

    @Override
    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    @Override
    public void setStaying(boolean staying) {
        this.staying = staying;
    }

    /** A servant with a bound position guards it. */
    @Override
    public boolean isGuardingArea() {
        return this.boundPos != null;
    }

    @Override
    public boolean isCommanded() {
        return this.commanded;
    }

    /** Set while the servant carries out an order from its owner's wand. */
    public void setCommanded(boolean commanded) {
        this.commanded = commanded;
    }

    /** A wandering servant roams about its bound position. */
    @Override
    public boolean isPatrolling() {
        return this.wandering;
    }
}
