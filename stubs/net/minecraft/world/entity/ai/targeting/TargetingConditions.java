// Stand-in for Minecraft's TargetingConditions: whether an attacker may pick a target.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class TargetingConditions {
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions() {
    }

    /** forCombat(). */
    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    /** range(distance); negative means any distance. */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** ignoreLineOfSight(). */
    public TargetingConditions m_148355_() {
        this.checkLineOfSight = false;
        return this;
    }

    /** selector(filter). */
    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** test(attacker, target). */
    public boolean m_26885_(@Nullable LivingEntity attacker, LivingEntity target) {
        // Unlike Minecraft, this skips canAttack, alliance, peaceful and creative-player checks.
        if (attacker == target || !target.m_6084_() || this.selector != null && !this.selector.test(target)) {
            return false;
        }
        if (attacker != null) {
            // Minecraft scales range by target visibility, minimum 2 blocks; this doesn't.
            if (this.range >= 0.0D && attacker.m_20238_(target.m_20182_()) > this.range * this.range) {
                return false;
            }
            return !this.checkLineOfSight || !(attacker instanceof Mob mob) || mob.m_142582_(target);
        }
        return true;
    }
}
