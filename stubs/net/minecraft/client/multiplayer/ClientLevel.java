// Stand-in for Minecraft's ClientLevel: hands addParticle to the registered provider and ticks the particles it holds.
package net.minecraft.client.multiplayer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    private final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, true, seed);
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = Minecraft.m_91087_().particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
        if (particle != null) {
            this.particles.add(particle);
        }
    }

    /** entitiesForRendering(): the entities the level holds. */
    public Iterable<Entity> m_104735_() {
        return this.entities();
    }

    /** Stand-in only: applies a block entity update from the server; Forge's onDataPacket loads its tag. */
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = this.m_7702_(packet.pos());
        if (blockEntity != null) {
            blockEntity.m_142466_(packet.tag());
        }
    }

    /** Stand-in only: the live particles. */
    public List<Particle> particles() {
        return this.particles;
    }

    /** Ticks every particle; particles spawned meanwhile wait for the next tick, dead ones are dropped. */
    @Override
    public void tick() {
        super.tick();
        for (Particle particle : new ArrayList<>(this.particles)) {
            particle.m_5989_();
        }
        this.particles.removeIf(particle -> !particle.m_107276_());
    }

    /** Stand-in only: renders every particle into one consumer. */
    public void renderParticles(VertexConsumer consumer, Camera camera, float partialTicks) {
        for (Particle particle : this.particles) {
            particle.m_5744_(consumer, camera, partialTicks);
        }
    }
}
