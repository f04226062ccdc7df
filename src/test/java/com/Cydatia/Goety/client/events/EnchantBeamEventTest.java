/*
 * Tests the enchant beam render handler. Each test spawns zombies into a fresh client level, links
 * a mob to its enchanter through MiscCapHelper, and posts a RenderLevelStageEvent with a fixed
 * camera and frustum. It then inspects the vertices and flush counts that the shared buffer source
 * records for each render type. The per-run setup loads the mod and installs the camera; the
 * per-test setup swaps in the level and wipes the recordings, so no beam or count carries over
 * between tests.
 */
package com.Cydatia.Goety.client.events;

import com.Cydatia.Goety.LoadedMod;
import com.Cydatia.Goety.client.render.ModRenderType;
import com.Cydatia.Goety.utils.MiscCapHelper;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EnchantBeamEventTest {
    static class Zombie extends Mob {
        Zombie(EntityType<Zombie> type, Level level) {
            super(type, level);
        }
    }

    /**
     * Zombie size is 0.6 wide and 1.95 tall; the height fixes the beam's half-height y checked
     * below.
     */
    private static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, 0.6F, 1.95F);
    /** Facing north (-z), as the frustum below looks. */
    private static final Camera CAMERA = new Camera(new Vec3(0.0D, 65.0D, 0.0D), 180.0F, 0.0F);
    /**
     * Identity view matrix with a 70 degree perspective, 16:9 aspect, near plane 0.05 and far
     * plane 256. With no view rotation it looks along -z, so mobs at negative z are in view and
     * those at positive z are behind.
     */
    private static final Frustum FRUSTUM = new Frustum(new Matrix4f(),
            new Matrix4f().perspective((float) Math.toRadians(70.0D), 16.0F / 9.0F, 0.05F, 256.0F));
    /**
     * Static and shared by every test, which is why its drawn and flushes maps are cleared before
     * each one.
     */
    private static final MultiBufferSource.BufferSource BUFFERS = Minecraft.m_91087_().m_91269_().m_110104_();
    /**
     * Used as the lookup key in the drawn and flushes maps, so the handler must draw with a render
     * type equal to this one for the same texture.
     */
    private static final RenderType BEAM = ModRenderType.enchantedBeam(EnchantBeamEvent.BEAM_TEXTURE);
    private ClientLevel level;

    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
        // Called once with the camera's coordinates (0, 65, 0) before any event is posted.
        FRUSTUM.m_113002_(0.0D, 65.0D, 0.0D);
        Minecraft.m_91087_().f_91063_.setMainCamera(CAMERA);
    }

    @BeforeEach
    void freshLevel() {
        // A new level per test means mobs spawned in earlier tests cannot contribute beams.
        this.level = new ClientLevel(Level.f_46428_, 1L);
        Minecraft.m_91087_().f_91073_ = this.level;
        // Both recordings are cleared, because the empty-map assertions would otherwise see
        // earlier tests' draws.
        BUFFERS.drawn.clear();
        BUFFERS.flushes.clear();
    }

    /**
     * Mobs stand at y 64, one block below the camera's y 65.
     */
    private Zombie spawn(double x, double z) {
        Zombie zombie = ZOMBIE.m_20615_(this.level);
        zombie.m_7678_(x, 64.0D, z, 0.0F, 0.0F);
        this.level.m_7967_(zombie);
        return zombie;
    }

    /** A mob at (0, 64, z) enchanted by another ten blocks east of it. */
    private Zombie enchantedPair(double z) {
        Zombie mob = this.spawn(0.0D, z);
        MiscCapHelper.setEnchanter(mob, this.spawn(10.0D, z));
        return mob;
    }

    /**
     * Each post gets a new pose stack; partialTick sets how far between an entity's previous and
     * current position the beam is drawn.
     */
    private static void post(Stage stage, float partialTick) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), partialTick, CAMERA, FRUSTUM));
    }

    @Test
    void enchantedMobGetsOneRibbonFromItsEnchanterFlushedOnce() {
        // z -20 is in front of the camera, well inside the frustum.
        Zombie mob = this.enchantedPair(-20.0D);
        // The enchanter moves from x 9 to 11 this tick: half way through, the beam starts at 10.
        Zombie enchanter = (Zombie) MiscCapHelper.getEnchanter(mob);
        enchanter.m_7678_(9.0D, 64.0D, -20.0D, 0.0F, 0.0F);
        enchanter.m_6034_(11.0D, 64.0D, -20.0D);
        post(Stage.AFTER_TRANSLUCENT_BLOCKS, 0.5F);
        List<BufferBuilder.Vertex> quads = BUFFERS.drawn.get(BEAM);
        // One ribbon is 24 quads of 4 vertices, so 96 vertices; a second beam would double this.
        assertEquals(24 * 4, quads.size());
        // A single flush for the beam type even though 96 vertices were drawn; the culling test
        // checks the same with two beams.
        assertEquals(1, BUFFERS.flushes.get(BEAM));
        // Camera-relative, at half height: the first edge is centred on the enchanter, the last on the mob.
        assertMidpoint(10.0F, -0.025F, -20.0F, quads.get(0), quads.get(1));
        // Vertices 94 and 95 are the last edge of the 96. Their y of -0.025 is 64 + 1.95 / 2 =
        // 64.975 minus the camera's 65. x and z need no shift because the camera sits at x 0 and z
        // 0.
        assertMidpoint(0.0F, -0.025F, -20.0F, quads.get(94), quads.get(95));
        BufferBuilder.Vertex first = quads.get(0);
        // The first vertex carries the beam colour at full alpha, compared per channel within
        // 1e-6.
        assertArrayEquals(new float[]{0x9F / 255.0F, 0x34 / 255.0F, 0xCD / 255.0F, 1.0F},
                new float[]{first.r(), first.g(), first.b(), first.a()}, 1.0E-6F);
    }

    @Test
    void otherStagesDrawNothing() {
        this.enchantedPair(-20.0D);
        for (Stage stage : List.of(Stage.AFTER_SKY, Stage.AFTER_SOLID_BLOCKS, Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS,
                Stage.AFTER_CUTOUT_BLOCKS, Stage.AFTER_ENTITIES, Stage.AFTER_BLOCK_ENTITIES, Stage.AFTER_TRIPWIRE_BLOCKS,
                Stage.AFTER_PARTICLES, Stage.AFTER_WEATHER, Stage.AFTER_LEVEL)) {
            post(stage, 0.0F);
        }
        assertTrue(BUFFERS.drawn.isEmpty());
        assertTrue(BUFFERS.flushes.isEmpty());
    }

    @Test
    void noEnchanterOrARemovedOneDrawsAndFlushesNothing() {
        // A mob with no enchanter, and a pair whose enchanter is then removed, so getEnchanter
        // finds nothing for either mob.
        this.spawn(0.0D, -20.0D);
        MiscCapHelper.getEnchanter(this.enchantedPair(-25.0D)).m_146870_();
        post(Stage.AFTER_TRANSLUCENT_BLOCKS, 0.0F);
        assertTrue(BUFFERS.drawn.isEmpty());
        // With no beam to draw, the render type must not be flushed at all.
        assertTrue(BUFFERS.flushes.isEmpty(), "nothing drawn, nothing flushed");
    }

    @Test
    void beamsOutsideTheFrustumAreCulledAndTheRestFlushedOnce() {
        this.enchantedPair(-20.0D);
        // Behind the camera, beyond the bounds' padding of 3.85.
        this.enchantedPair(40.0D);
        this.enchantedPair(-30.0D);
        post(Stage.AFTER_TRANSLUCENT_BLOCKS, 0.0F);
        // Two of the three pairs are visible, giving 2 × 24 × 4 = 192 vertices, still in one
        // flush.
        assertEquals(2 * 24 * 4, BUFFERS.drawn.get(BEAM).size());
        assertEquals(1, BUFFERS.flushes.get(BEAM));
    }

    /**
     * Averages two vertices, the two ends of a ribbon edge across its width, to find the ribbon's
     * centre line within 1e-4.
     */
    private static void assertMidpoint(float x, float y, float z, BufferBuilder.Vertex a, BufferBuilder.Vertex b) {
        assertArrayEquals(new float[]{x, y, z}, new float[]{(a.x() + b.x()) / 2, (a.y() + b.y()) / 2, (a.z() + b.z()) / 2},
                1.0E-4F);
    }
}
