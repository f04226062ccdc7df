/*
 * Small full-bright spark that drifts on its launch velocity while circling its spawn point in the
 * horizontal plane. The constructor picks a random orbit radius, angle, rate and vertical offset,
 * then places the particle on the orbit. Each tick lets the base class apply velocity, friction
 * and ageing, then adds only the change in orbit offset and fades the colour. getQuadSize halves
 * the size over the lifetime.
 */
package com.Cydatia.Goety.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class EndFireSparkParticle extends TextureSheetParticle {
    // Friction applied to the initial velocity each tick.
    private static final float DRAG = 0.85f;

    // Colour fades from the start values to the end values over the life.
    private static final float R0 = 0.59f, G0 = 1f, B0 = 0.18f;
    private static final float R1 = 0.20f, G1 = 0.81f, B1 = 0.36f;

    // The spark orbits its spawn point in the horizontal plane.
    private final float baseSize;
    private final double orbitRadius;
    private final float orbitRate;
    private float orbitAngle;
    private final double orbitY;
    /**
     * Orbit offset applied last tick; tick adds only the difference, so drift and orbit stack
     * without the offset piling up.
     */
    private double lastOrbitX;
    private double lastOrbitZ;

    protected EndFireSparkParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprite) {
        super(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.friction = DRAG;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.lifetime = 30 + this.random.nextInt(11); // 30-40 ticks
        this.baseSize = (0.05F + this.random.nextFloat() * 0.05F) / 2f; // 0.025..0.05
        this.quadSize = this.baseSize;
        double ox = (this.random.nextDouble() * 2.0D - 1.0D) * 0.1D;
        double oz = (this.random.nextDouble() * 2.0D - 1.0D) * 0.1D;
        // Radius and angle come from a random offset in a square, so the radius reaches about
        // 0.141 at the corners.
        this.orbitRadius = Math.sqrt(ox * ox + oz * oz);
        this.orbitAngle = (float) Mth.atan2(oz, ox);
        this.orbitRate = this.random.nextFloat() * (float) (Math.PI * 2) / 20f; // up to one turn per second
        // Fixed vertical offset of up to 0.1, applied only at spawn.
        this.orbitY = (this.random.nextDouble() * 2.0D - 1.0D) * 0.1D;
        this.lastOrbitX = Mth.cos(this.orbitAngle) * this.orbitRadius;
        this.lastOrbitZ = Mth.sin(this.orbitAngle) * this.orbitRadius;
        this.setPos(x + this.lastOrbitX, y + this.orbitY, z + this.lastOrbitZ);
        // Setting the previous position to the spawn point keeps the first frame from
        // interpolating from the position without the orbit offset.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.pickSprite(sprite);
        this.setColor(R0, G0, B0);
    }

    @Override
    public void tick() {
        super.tick();
        // The base tick removes the particle once its age passes the lifetime, and the orbit step
        // is skipped then.
        if (!this.isAlive()) {
            return;
        }
        this.orbitAngle += this.orbitRate;
        double ox = Mth.cos(this.orbitAngle) * this.orbitRadius;
        double oz = Mth.sin(this.orbitAngle) * this.orbitRadius;
        this.setPos(this.x + ox - this.lastOrbitX, this.y, this.z + oz - this.lastOrbitZ);
        this.lastOrbitX = ox;
        this.lastOrbitZ = oz;
        // The colour moves linearly from the start values to the end values; at t=0.5 it is
        // (0.395, 0.905, 0.27).
        float t = this.age / (float) this.lifetime;
        this.setColor(Mth.lerp(t, R0, R1), Mth.lerp(t, G0, G1), Mth.lerp(t, B0, B1));
    }

    @Override
    public float getQuadSize(float partialTick) {
        // partialTick smooths the shrink between ticks, and the clamp holds half size once age
        // reaches the lifetime.
        float t = Mth.clamp((this.age + partialTick) / this.lifetime, 0f, 1f);
        return this.baseSize * Mth.lerp(t, 1f, 0.5f); // shrink to half over its life
    }

    @Override
    public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }

    /**
     * Returns full block and sky light, so the spark ignores the darkness around it.
     */
    @Override
    protected int getLightColor(float partialTick) { return 0xF000F0; }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new EndFireSparkParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
