// Stand-in for Minecraft's BuiltInRegistries: the game's registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;

public class BuiltInRegistries {
    /** PARTICLE_TYPE. */
    public static final Registry<ParticleType<?>> f_257034_ = new Registry<>();
}
