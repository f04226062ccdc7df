// Stand-in for Minecraft's Mob: a living entity with a target and AI that can be switched off.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    @Nullable
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** getTarget(), setTarget(target). */
    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    /** isNoAi(), setNoAi(flag). */
    public boolean m_21525_() {
        return this.noAi;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    /** getNavigation(). */
    public PathNavigation m_21573_() {
        return this.navigation;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }
}
