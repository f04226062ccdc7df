// Stand-in for Minecraft's SingleQuadParticle: one camera-facing quad of quadSize.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Draws one camera-facing quad around the position blended between the last and current tick;
 * unlike Minecraft, which takes the light from getLightColor and turns the quad by its roll, this
 * stub always writes light 240, 240 and applies no roll.
 */
public abstract class SingleQuadParticle extends Particle {
    /** quadSize. */
    protected float f_107663_ = 0.1F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** getQuadSize(partialTicks). */
    public float m_5902_(float partialTicks) {
        return this.f_107663_;
    }

    /** getU0, getU1, getV0, getV1: the sprite region drawn. */
    protected abstract float m_5970_();

    protected abstract float m_5952_();

    protected abstract float m_5951_();

    protected abstract float m_5950_();

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cam = camera.m_90583_();
        Vector3f centre = new Vector3f((float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.f_82479_),
                (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.f_82480_),
                (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.f_82481_));
        float size = this.m_5902_(partialTicks);
        float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        float[][] uvs = {{this.m_5952_(), this.m_5950_()}, {this.m_5952_(), this.m_5951_()},
                {this.m_5970_(), this.m_5951_()}, {this.m_5970_(), this.m_5950_()}};
        for (int i = 0; i < 4; i++) {
            Vector3f corner = new Vector3f(corners[i][0], corners[i][1], 0.0F).rotate(camera.m_253121_()).mul(size).add(centre);
            buffer.m_5483_(corner.x, corner.y, corner.z).m_7421_(uvs[i][0], uvs[i][1])
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_7120_(240, 240).m_5752_();
        }
    }
}
