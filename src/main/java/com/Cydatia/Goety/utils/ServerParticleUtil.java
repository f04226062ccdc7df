package com.Cydatia.Goety.utils;

import com.Cydatia.Goety.client.particles.SoulSummonVFX;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Effects a server sends to its clients.
 */
public class ServerParticleUtil {
    /** The soul summoning burst, staged at the mob's feet and turned its way. */
    public static void summonUndeadParticles(ServerLevel level, LivingEntity mob) {
        SoulSummonVFX.emitter(level, mob.m_20182_(), SoulSummonVFX.Emitter.CUBE_SPAWN, mob.m_146908_());
    }
}
