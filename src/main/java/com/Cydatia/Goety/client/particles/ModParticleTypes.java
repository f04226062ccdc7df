/*
 * Declares ten particle types in the mod's deferred register, which the mod class attaches to the
 * mod bus. On the client only, it pairs each type with the provider that builds its particles.
 * Eight of the types share MCDEffectOption, while SOUL_BURST_COLORED and SOUL_LAVA use their own
 * option classes. Several providers are the same class configured differently, so a type's look
 * comes from the provider registered for it, not from its option class.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.Goety;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The soul-summon particle types, and their providers on the client.
 */
@Mod.EventBusSubscriber(modid = Goety.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModParticleTypes {
    /**
     * Entries registered here are ids in the goety namespace, for example goety:soul_leader.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, Goety.MOD_ID);

    /**
     * createType runs once per entry, so each registered type is a distinct instance with a codec
     * bound to itself, even though they all share one option class.
     */
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_LEADER = PARTICLE_TYPES.register("soul_leader", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_ORBIT = PARTICLE_TYPES.register("soul_orbit", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_BURST = PARTICLE_TYPES.register("soul_burst", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<SoulLeaderCCParticleOption>> SOUL_BURST_COLORED = PARTICLE_TYPES.register("soul_burst_colored", SoulLeaderCCParticleOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_FLASH = PARTICLE_TYPES.register("soul_flash", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_SPARK = PARTICLE_TYPES.register("soul_spark", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_STREAK = PARTICLE_TYPES.register("soul_streak", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<EruptionParticleOption>> SOUL_LAVA = PARTICLE_TYPES.register("soul_lava", EruptionParticleOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_DUST = PARTICLE_TYPES.register("soul_dust", MCDEffectOption::createType);
    public static final RegistryObject<ParticleType<MCDEffectOption>> SOUL_EMITTER = PARTICLE_TYPES.register("soul_emitter", MCDEffectOption::createType);

    /**
     * Listens on the mod bus and on the client only, so a dedicated server registers the types but
     * never builds particles for them.
     */
    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // The no-argument Provider is used for SOUL_LEADER, while SOUL_ORBIT and SOUL_BURST use
        // the same provider class with a chosen Behaviour.
        event.registerSpecial(SOUL_LEADER.get(), new SoulLeaderParticle.Provider());
        event.registerSpecial(SOUL_ORBIT.get(), new SoulLeaderParticle.Provider(SoulLeaderParticle.Behaviour.ORBIT));
        event.registerSpecial(SOUL_BURST.get(), new SoulLeaderParticle.Provider(SoulLeaderParticle.Behaviour.BURST));
        // shockwaveSoul is bombSoul in colour, so its coloured souls burst the same way.
        event.registerSpecial(SOUL_BURST_COLORED.get(), new SoulLeaderCCParticle.Provider(SoulLeaderCCParticle.Behaviour.BURST));
        // Flash and spark have providers of their own, while streak uses the general
        // SoulPixelParticle provider set to Mode.STREAK.
        event.registerSpecial(SOUL_FLASH.get(), new SoulPixelParticle.FlashProvider());
        event.registerSpecial(SOUL_SPARK.get(), new SoulPixelParticle.SparkProvider());
        event.registerSpecial(SOUL_STREAK.get(), new SoulPixelParticle.Provider(SoulPixelParticle.Mode.STREAK));
        event.registerSpecial(SOUL_LAVA.get(), new EruptionParticle.Provider());
        event.registerSpecial(SOUL_DUST.get(), new SoulDustParticle.Provider());
        // SOUL_EMITTER's particle draws nothing and instead runs SoulSummonVFX.emitterTick once
        // per tick.
        event.registerSpecial(SOUL_EMITTER.get(), new SoulEmitterParticle.Provider());
    }
}
