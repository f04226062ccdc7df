// Stand-in for Minecraft's Level: a dimension with a game time and a random source.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public abstract class Level {
    /** OVERWORLD. */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    /** isClientSide. */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.random = RandomSource.m_216335_(seed);
    }

    /** dimension(). */
    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }

    /** getRandom(). */
    public RandomSource m_213780_() {
        return this.random;
    }

    /** getGameTime(). */
    public long m_46467_() {
        return this.gameTime;
    }

    /** addParticle(options, pos, velocity): nothing on a server level. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    /** Stand-in only: one game tick. */
    public void tick() {
        this.gameTime++;
    }
}
