package com.Cydatia.Goety.utils;

import com.Cydatia.Goety.api.entities.IOwned;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;

/**
 * Mob helpers.
 */
public class MobUtil {
    /**
     * Whether {@code mob} may fight {@code target}: never its owner nor a mob of the same owner; a hostile mob, or
     * one that targets {@code mob} or its owner, may be fought.
     */
    public static boolean isOwnedTargetable(LivingEntity mob, LivingEntity target) {
        LivingEntity owner = mob instanceof IOwned owned ? owned.getTrueOwner() : null;
        if (owner != null && (target == owner || target instanceof IOwned other && other.getTrueOwner() == owner)) {
            return false;
        }
        return target instanceof Enemy
                || target instanceof Mob attacker && attacker.m_5448_() != null && (attacker.m_5448_() == mob || attacker.m_5448_() == owner);
    }
}
