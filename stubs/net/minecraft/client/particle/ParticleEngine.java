// Stand-in for Minecraft's ParticleEngine: the providers registered for each particle type.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import org.jetbrains.annotations.Nullable;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        this.providers.put(type, provider);
    }

    /** The particle the type's provider makes, or null when none is registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z,
                                                              double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(options.m_6012_());
        return provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
    }
}
