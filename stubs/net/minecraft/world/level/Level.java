// Stand-in for Minecraft's Level: a dimension with a game time, a random source, its blocks, block entities and
// entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    /** OVERWORLD. */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    /** isClientSide. */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    private long gameTime;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Stand-in only: every sound played, in order. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    /** Stand-in only: chunk positions (x, z) that are not loaded. */
    private final Set<Long> unloadedChunks = new HashSet<>();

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

    /** getBlockState(pos): air where nothing was set. */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * setBlock(pos, state, flags): the old block's onRemove runs, then an entity block gets its block entity.
     * Returns whether anything changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = this.m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        this.blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity blockEntity = this.blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null) {
                this.m_151523_(blockEntity);
            }
        }
        return true;
    }

    /** getBlockEntity(pos). */
    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    /** setBlockEntity(blockEntity): joins the level and runs Forge's onLoad. */
    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        this.blockEntities.put(blockEntity.m_58899_(), blockEntity);
        blockEntity.onLoad();
    }

    /** removeBlockEntity(pos). */
    public void m_46747_(BlockPos pos) {
        BlockEntity blockEntity = this.blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.m_7651_();
        }
    }

    /** isLoaded(pos): whether its chunk is loaded; never loads it. */
    public boolean m_46749_(BlockPos pos) {
        return !this.unloadedChunks.contains(chunk(pos));
    }

    /** Stand-in only: loads or unloads the chunk holding pos. */
    public void setChunkLoaded(BlockPos pos, boolean loaded) {
        if (loaded) {
            this.unloadedChunks.remove(chunk(pos));
        } else {
            this.unloadedChunks.add(chunk(pos));
        }
    }

    private static long chunk(BlockPos pos) {
        return (long) (pos.m_123341_() >> 4) << 32 | (pos.m_123343_() >> 4) & 0xFFFFFFFFL;
    }

    /** sendBlockUpdated(pos, old, now, flags): clients are reached through the stand-in's own tests. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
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

    /** getEntitiesOfClass(type, box, filter): the entities of that class touching the box that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities()) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** playSound(except, pos, sound, source, volume, pitch): everyone but except hears it. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(new PlayedSound(except, pos, sound, source, volume, pitch));
    }

    /** Stand-in only: one sound played. */
    public record PlayedSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Stand-in only: the entities in this level that are not removed. */
    public List<Entity> entities() {
        this.entities.removeIf(Entity::m_213877_);
        return this.entities;
    }

    /** Stand-in only: one game tick of the level, its entities and the block entities whose blocks tick them. */
    public void tick() {
        this.gameTime++;
        for (Entity entity : new ArrayList<>(this.entities())) {
            entity.m_8119_();
        }
        for (BlockEntity blockEntity : new ArrayList<>(this.blockEntities.values())) {
            this.tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.m_58900_();
        if (!blockEntity.m_58901_() && state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.m_142354_(this,
                    state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.m_58903_());
            if (ticker != null) {
                ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
            }
        }
    }
}
