// Stand-in for Forge's ForgeRegistries: the registries the mod's registers fill, in Forge's registration order.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

public class ForgeRegistries {
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = () -> BuiltInRegistries.f_257034_;
}
