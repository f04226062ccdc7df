/*
 * Simulates and draws a single glowing lava streak. Each tick adds a random downward pull, damps
 * the velocity by a drag that weakens as the particle ages, moves it and resamples the color
 * curve. Rendering builds a camera-facing quad laid along the velocity, whose width and length
 * grow with speed and follow curves over life. Options supply size, life, base color and
 * per-channel amplification, and the Provider builds a particle from them.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.client.render.ModRenderType;
import com.Cydatia.Goety.utils.ColorUtil;
import com.Cydatia.Goety.utils.ParticleUtil;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A lava streak hurled by an eruption: gravity pulls it back down while drag slows it, and it is
 * rendered as a quad stretched along its velocity with an HDR color that fades over its life.
 */
public class EruptionParticle extends Particle {
   /**
    * Seconds per tick at 20 ticks a second; scales the drag in the damping factor.
    */
   private static final float DT = 0.05F;

   /** Color intensity over life. */
   public static final float[] ERUPTION_SHADER = new float[]{1200.0F, 1125.09F, 935.5F, 683.96F,
           423.19F, 205.92F, 84.88F, 65.17F, 50.06F, 36.83F, 21.71F, 6.59F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F};

   /** Relative streak length over life. */
   private static final float[] LAVA_SCALE_Y = new float[]{0.0F, 3.85F, 5.84F, 5.52F, 5.15F, 4.78F,
           4.4F, 4.03F, 3.72F, 3.34F, 2.97F, 2.6F, 2.23F, 1.86F, 1.54F, 1.17F, 0.8F};

   /**
    * Streak length in blocks before the life curve and the speed factor multiply it.
    */
   private static final float BASE_LENGTH = 0.07F;

   private final float width;
   private final float redAmp;
   private final float greenAmp;
   private final float blueAmp;
   private final float red;
   private final float green;
   private final float blue;
   private final float lavaGravity;

   protected EruptionParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                               EruptionParticleOption option, float red, float green, float blue) {
      super(level, x, y, z);
      this.f_107215_ = xd;
      this.f_107216_ = yd;
      this.f_107217_ = zd;
      this.width = option.size;
      // Lifetime is at least 1, so age divided by lifetime in tick and render never divides by
      // zero.
      this.f_107225_ = Math.max(option.life, 1);
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.redAmp = option.redAmp;
      this.greenAmp = option.greenAmp;
      this.blueAmp = option.blueAmp;
      // A pull of 0.025 to 0.05 blocks per tick, fixed per particle from a random float in [0, 1);
      // a draw of 0.5 gives -1500 / 40000 = -0.0375.
      this.lavaGravity = -(1000.0F + this.f_107223_.m_188501_() * 1000.0F) / 40000.0F;
      // Collision is off and the built-in gravity is zero, since tick supplies its own gravity and
      // drag.
      this.f_107219_ = false;
      this.f_172258_ = 1.0F;
      this.f_107226_ = 0.0F;
      // Sets the starting color so the first frame is not drawn with the default color.
      this.updateColor(0.0F);
   }

   public EruptionParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                            EruptionParticleOption option) {
      this(level, x, y, z, xd, yd, zd, option, option.baseRed, option.baseGreen, option.baseBlue);
   }

   public ParticleRenderType m_7556_() {
      return ModRenderType.PARTICLE_SOUL;
   }

   public void m_5989_() {
      // Previous position is stored before moving so render can interpolate between ticks.
      this.f_107209_ = this.f_107212_;
      this.f_107210_ = this.f_107213_;
      this.f_107211_ = this.f_107214_;
      // Age is compared before it increments, so the particle is removed on the tick after age
      // reaches lifetime.
      if (this.f_107224_++ >= this.f_107225_) {
         this.m_107274_();
      } else {
         float p = (float)this.f_107224_ / (float)this.f_107225_;
         // Drag falls linearly from 8 at birth to 0 at death; at p = 0.5 drag is 4 and damp = 1 /
         // (1 + 4 * 0.05) ≈ 0.833, while at p = 0 damp ≈ 0.714.
         double drag = 8.0 * (1.0F - p);
         // Gravity is added before damping, so the vertical pull is damped along with the rest of
         // the velocity.
         this.f_107216_ += this.lavaGravity;
         double damp = 1.0 / (1.0 + drag * DT);
         this.f_107215_ *= damp;
         this.f_107216_ *= damp;
         this.f_107217_ *= damp;
         this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
         this.updateColor(p);
      }
   }

   private void updateColor(float p) {
      float v = ColorUtil.sample(ERUPTION_SHADER, p);
      ParticleUtil.setHdrColor(this, this.red * v * this.redAmp, this.green * v * this.greenAmp,
              this.blue * v * this.blueAmp);
      this.f_107230_ = 1.0F;
   }

   public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
      Vec3 cam = camera.m_90583_();
      Vector3f pos = new Vector3f((float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.f_82479_),
              (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.f_82480_),
              (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.f_82481_));
      // Tick has already advanced age, so age - 1 + partialTicks keeps p continuous between ticks.
      float p = Mth.m_14036_((this.f_107224_ - 1 + partialTicks) / this.f_107225_, 0.0F, 1.0F);

      Vector3f vel = new Vector3f((float)this.f_107215_, (float)this.f_107216_, (float)this.f_107217_);
      float speed = vel.length();
      // div normalizes vel in place; a near-still particle falls back to world up so the streak
      // axis stays defined.
      Vector3f up = speed < 1.0E-5F ? new Vector3f(0.0F, 1.0F, 0.0F) : vel.div(speed);
      // Crossing the motion axis with the direction to the camera gives a side vector
      // perpendicular to both, so the quad spans the axis while facing the viewer.
      Vector3f side = up.cross(new Vector3f(pos).negate(), new Vector3f());
      // When the particle moves straight toward or away from the camera the cross product
      // vanishes, so a camera vector is used instead.
      if (side.lengthSquared() < 1.0E-10F) {
         side.set(camera.m_252775_());
      }

      side.normalize();
      // Speed is in blocks per tick, so t reaches 1 at 3 blocks per tick; at speed 0.3,
      // uuPerSecond is 600, t is 0.1, the width factor is 1.05 and the length factor is 2.45.
      float uuPerSecond = speed * 2000.0F;
      float scaleX = Mth.m_14179_(p, 1.0F, 0.4F);
      float t = Mth.m_14036_(uuPerSecond / 6000.0F, 0.0F, 1.0F);
      float halfW = this.width * scaleX * Mth.m_14179_(t, 1.0F, 1.5F) * 0.5F;
      float length = BASE_LENGTH * ColorUtil.sample(LAVA_SCALE_Y, p) * Mth.m_14179_(t, 0.5F, 20.0F);
      if (length >= 1.0E-4F) {
         // The quad runs from the current position back against the motion, so the streak trails
         // behind its head.
         Vector3f bottom = new Vector3f(up).mul(-length).add(pos);
         Vector3f sw = side.mul(halfW);
         SoulLeaderParticle.quad(buffer, SoulLeaderParticle.MODE_UNTEXTURED,
                 new Vector3f(pos).sub(sw), 0.0F, 0.0F, new Vector3f(pos).add(sw), 1.0F, 0.0F,
                 new Vector3f(bottom).add(sw), 1.0F, 1.0F, new Vector3f(bottom).sub(sw), 0.0F, 1.0F, this.f_107227_, this.f_107228_,
                 this.f_107229_, this.f_107230_);
      }
   }

   public static class Provider implements ParticleProvider<EruptionParticleOption> {
      public Particle m_6966_(EruptionParticleOption option, ClientLevel level, double x, double y, double z,
                               double xd, double yd, double zd) {
         return new EruptionParticle(level, x, y, z, xd, yd, zd, option);
      }
   }
}
