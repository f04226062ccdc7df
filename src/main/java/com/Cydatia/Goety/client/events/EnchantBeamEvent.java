/*
 * Draws a textured, camera-facing ribbon from each living entity that has an enchanter to that
 * enchanter, once per frame after translucent blocks. renderBeams walks the client level's render
 * entities and finds each enchanter through MiscCapHelper. It interpolates both endpoints to
 * mid-height, culls the pair against the frustum, and passes visible pairs to renderBeam.
 * renderBeam derives a per-entity arc phase and a buffer, and renderRibbon samples a Hermite curve
 * into SEGMENTS quads written through vertexAt. All quads share one render type, which is flushed
 * once after the loop.
 */
package com.Cydatia.Goety.client.events;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.client.render.ModRenderType;
import com.Cydatia.Goety.utils.MiscCapHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Renders a camera-facing ribbon from each enchanted living entity to its
 * enchanter. The ribbon follows a cubic Hermite curve whose upward bend
 * swells and settles over time.
 */
@Mod.EventBusSubscriber(modid = Goety.MOD_ID, value = Dist.CLIENT)
public class EnchantBeamEvent {
    public static final ResourceLocation BEAM_TEXTURE =
            Goety.location("textures/particle/enchanted_beam.png");

    /**
     * Number of quads along the curve; each segment costs four vertices, and more segments smooth
     * the bend.
     */
    private static final int SEGMENTS = 24;
    private static final float TETHER_WIDTH = 0.35F;
    /**
     * Packed ARGB colour written to every vertex of the ribbon.
     */
    private static final int TETHER_COLOR = 0xFF9F34CD;
    /** Ticks per cycle of the arc's swell. */
    private static final float ARC_PERIOD = 50.0F;
    /** Peak upward bend of the start tangent, relative to the beam length. */
    private static final float ARC_AMOUNT = 0.35F;
    /**
     * Texture V grows by this much per block of beam length, so a 10-block beam spans V from 0 to
     * 15.
     */
    private static final float UV_TILING = 1.5F;

    @SubscribeEvent
    public static void renderBeams(RenderLevelStageEvent event) {
        // The event fires once per render stage; drawing at just this stage keeps each beam from
        // being emitted several times a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        float partialTick = event.getPartialTick();
        // Vertices are written relative to this camera position.
        Vec3 origin = event.getCamera().m_90583_();

        Frustum frustum = event.getFrustum();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        // Set once any ribbon is buffered, so the batch is flushed only when there is something in
        // it.
        boolean drewAny = false;
        for (Entity entity : level.m_104735_()) {
            // Only living entities that are still present can carry a beam.
            if (!(entity instanceof LivingEntity mob) || mob.m_213877_()) continue;
            Entity enchanter = MiscCapHelper.getEnchanter(mob);
            if (enchanter == null || enchanter.m_213877_()) continue;

            Vec3 target = getTargetPos(mob, partialTick);
            Vec3 source = getSourcePos(enchanter, partialTick);
            // Pairs whose padded bounds fall outside the view are skipped before any curve work.
            if (!frustum.m_113029_(beamBounds(source, target))) continue;

            renderBeam(mob, source, target, origin, partialTick, event.getPoseStack(),
                    bufferSource);
            drewAny = true;
        }
        if (drewAny) {
            // Flushes the shared beam render type once, so every ribbon buffered this frame draws
            // in one batch.
            bufferSource.m_109912_(ModRenderType.enchantedBeam(BEAM_TEXTURE));
        }
    }

    /**
     * The beam's world-space AABB: its endpoints padded by a radius that
     * tracks the beam length, so the arc's bend stays inside the bounds.
     */
    private static AABB beamBounds(Vec3 source, Vec3 target) {
        // The pad grows with length because the start tangent's rise is ARC_AMOUNT times the
        // distance, and the constant term keeps short beams padded; a 10-block beam gets
        // 0.35*10+0.35 = 3.85 blocks.
        double pad = ARC_AMOUNT * source.m_82554_(target) + ARC_AMOUNT;
        return new AABB(source, target).m_82400_(pad);
    }

    /**
     * Beam target: the entity's interpolated world position plus half
     * its height.
     */
    private static Vec3 getTargetPos(LivingEntity mob, float partialTick) {
        Vec3 position = lerpPosition(mob, partialTick);
        // Aims at the middle of the bounding box height rather than the feet.
        return position.m_82520_(0.0D, mob.m_20206_() * 0.5D, 0.0D);
    }

    /**
     * The entity's interpolated world position from its previous and
     * current tick positions.
     */
    private static Vec3 lerpPosition(Entity entity, float partialTick) {
        return new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
    }

    private static void renderBeam(LivingEntity mob, Vec3 source, Vec3 target, Vec3 origin,
                                   float partialTick, PoseStack poseStack,
                                   MultiBufferSource bufferSource) {
        // Adding the entity id times 7 offsets each entity's cycle so neighbouring beams do not
        // swell in step; id 3 shifts the phase by 21 of the 50 ticks.
        float time = mob.f_19797_ + partialTick + mob.m_19879_() * 7.0F;
        // Phase wraps into [0, 1): time 62.5 gives 12.5/50 = 0.25.
        float arcPhase = (time % ARC_PERIOD) / ARC_PERIOD;
        VertexConsumer consumer =
                bufferSource.m_6299_(ModRenderType.enchantedBeam(BEAM_TEXTURE));
        renderRibbon(origin, source, target, arcPhase, TETHER_WIDTH, TETHER_COLOR,
                poseStack, consumer);
    }

    /**
     * Enchanter end of the beam: the interpolated position raised by half the entity's height, the
     * same rule getTargetPos uses for the target end.
     */
    public static Vec3 getSourcePos(Entity enchanter, float partialTick) {
        double lerpX = Mth.m_14139_(partialTick, enchanter.f_19854_, enchanter.m_20185_());
        double lerpY = Mth.m_14139_(partialTick, enchanter.f_19855_, enchanter.m_20186_())
                + enchanter.m_20206_() * 0.5D;
        double lerpZ = Mth.m_14139_(partialTick, enchanter.f_19856_, enchanter.m_20189_());
        return new Vec3(lerpX, lerpY, lerpZ);
    }

    /**
     * Cubic Hermite interpolation: passes through both endpoints with
     * tangents {@code t0} at {@code p0} and {@code t1} at {@code p1}.
     */
    private static Vec3 hermite(Vec3 p0, Vec3 p1, Vec3 t0, Vec3 t1, float t) {
        float t2 = t * t;
        float t3 = t2 * t;
        // At t=0 only h00 is 1 and at t=1 only h01 is 1, so the curve meets both endpoints; at
        // t=0.5 the weights are 0.5, 0.125, 0.5 and -0.125.
        float h00 = 2.0F * t3 - 3.0F * t2 + 1.0F;
        float h10 = t3 - 2.0F * t2 + t;
        float h01 = -2.0F * t3 + 3.0F * t2;
        float h11 = t3 - t2;
        return p0.m_82490_(h00).m_82549_(t0.m_82490_(h10)).m_82549_(p1.m_82490_(h01)).m_82549_(t1.m_82490_(h11));
    }

    /**
     * Emits the ribbon into the given consumer as camera-facing quads along a
     * Hermite curve. {@code arcPhase} (0 to 1) swells and settles the upward
     * bend of the start tangent.
     */
    private static void renderRibbon(Vec3 origin, Vec3 from, Vec3 to, float arcPhase,
                                     float width, int argb, PoseStack poseStack,
                                     VertexConsumer consumer) {
        double distance = to.m_82554_(from);
        // Coincident endpoints would give zero-length segments and no texture span, so nothing is
        // drawn.
        if (distance < 1.0E-4D) return;
        // This camera position only orients each quad toward the viewer; origin still sets the
        // vertex offset.
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // sin(phase*pi) rises from 0 to 1 and back over one period, so the start tangent swells
        // and settles; phase 0.25 on a 10-block beam gives sin(pi/4)*0.35*10 ≈ 2.47 upward.
        double arc = Mth.m_14031_(arcPhase * Mth.f_13988_) * ARC_AMOUNT * distance;
        Vec3 tangent0 = new Vec3(0.0D, arc, 0.0D);
        // Fixed downward end tangent of one eighth of the distance (-1.25 on a 10-block beam), so
        // the ribbon dips into the target from above.
        Vec3 tangent1 = new Vec3(0.0D, -0.125D * distance, 0.0D);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float half = width * 0.5F;
        // Each iteration evaluates only the far end of its segment and reuses the previous point,
        // so the curve is sampled SEGMENTS times.
        Vec3 previous = from;
        for (int i = 0; i < SEGMENTS; i++) {
            float t0 = (float) i / SEGMENTS;
            float t1 = (float) (i + 1) / SEGMENTS;
            Vec3 current = hermite(from, to, tangent0, tangent1, t1);

            Vec3 segment = current.m_82546_(previous);
            Vec3 toCamera = previous.m_82546_(camera);
            // A zero-length segment, or a camera sitting on the point, cannot be normalized; such
            // a segment emits no quad, but previous still advances.
            if (segment.m_82556_() < 1.0E-8D || toCamera.m_82556_() < 1.0E-8D) {
                previous = current;
                continue;
            }
            // Crossing the segment direction with the view direction gives a width axis
            // perpendicular to both, so the flat quad faces the camera.
            Vec3 side = segment.m_82541_().m_82537_(toCamera.m_82541_());
            // A segment pointing straight at the camera has a zero cross product and is skipped.
            if (side.m_82556_() < 1.0E-8D) {
                previous = current;
                continue;
            }
            side = side.m_82541_().m_82490_(half);

            // V is the curve parameter times the straight-line distance; on a 10-block beam,
            // segment 0 spans V from 0 to 0.625.
            float v0 = t0 * (float) distance * UV_TILING;
            float v1 = t1 * (float) distance * UV_TILING;

            // Corners go start +side, start -side, end -side, end +side, with U at 0 on the +side
            // edge and 1 on the -side edge.
            vertexAt(consumer, pose, previous.m_82549_(side).m_82546_(origin), 0.0F, v0, argb);
            vertexAt(consumer, pose, previous.m_82546_(side).m_82546_(origin), 1.0F, v0, argb);
            vertexAt(consumer, pose, current.m_82546_(side).m_82546_(origin), 1.0F, v1, argb);
            vertexAt(consumer, pose, current.m_82549_(side).m_82546_(origin), 0.0F, v1, argb);
            previous = current;
        }
    }

    private static void vertexAt(VertexConsumer consumer, Matrix4f pose, Vec3 position,
                                 float u, float v, int argb) {
        // Transforms the position by the pose matrix, then attaches the UV and the packed colour
        // before ending the vertex.
        consumer.m_252986_(pose, (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_)
                .m_7421_(u, v)
                .m_193479_(argb)
                .m_5752_();
    }
}
