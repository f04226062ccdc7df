// Stand-in for Minecraft's Level: a dimension with a game time, a random source and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    /** OVERWORLD. */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    /** isClientSide. */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    private long gameTime;
    private final List<Entity> entities = new ArrayList<>();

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

    /** addFreshEntity(entity). */
    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        this.entities.add(entity);
        return true;
    }

    /** getEntity(id): the entity with that id, null when the level holds none. */
    @Nullable
    public Entity m_6815_(int id) {
        return this.entities().stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    /** Stand-in only: the entities in this level that are not removed. */
    public List<Entity> entities() {
        this.entities.removeIf(Entity::m_213877_);
        return this.entities;
    }

    /** Stand-in only: one game tick of the level and its entities. */
    public void tick() {
        this.gameTime++;
        for (Entity entity : new ArrayList<>(this.entities())) {
            entity.m_8119_();
        }
    }
}
