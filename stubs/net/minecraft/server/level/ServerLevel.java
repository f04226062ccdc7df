// Stand-in for Minecraft's ServerLevel: keeps the particles it sends to clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    /** Every sendParticles call, in order. */
    public final List<SentParticles> sentParticles = new ArrayList<>();
    /** Stand-in only: the positions that receive a redstone signal. */
    private final Set<BlockPos> powered = new HashSet<>();

    public ServerLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
    }

    /** sendParticles(options, pos, count, spread or velocity, speed); returns the players reached (none here). */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        this.sentParticles.add(new SentParticles(options, x, y, z, count, dx, dy, dz, speed));
        return 0;
    }

    /** hasNeighborSignal(pos): whether the block at pos is redstone-powered. */
    public boolean m_276867_(BlockPos pos) {
        return this.powered.contains(pos);
    }

    /** Stand-in only: powers the block at pos, or cuts its power. */
    public void setPowered(BlockPos pos, boolean powered) {
        if (powered) {
            this.powered.add(pos);
        } else {
            this.powered.remove(pos);
        }
    }

    /** getEntity(uuid): the loaded entity with that UUID, or null. */
    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : this.entities()) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** One sendParticles call. */
    public record SentParticles(ParticleOptions options, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {
    }
}
