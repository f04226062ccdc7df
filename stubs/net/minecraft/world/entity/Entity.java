// Stand-in for Minecraft's Entity: a position, rotation, motion and Forge's persistent data in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();

    /** level: private in the host, read directly by the mod. */
    public Level f_19853_;
    /** xo, yo, zo: the previous tick's position. */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** yRotO, xRotO: the previous tick's rotation. */
    public float f_19859_;
    public float f_19860_;
    /** tickCount. */
    public int f_19797_;
    private final EntityType<?> type;
    private final int id = IDS.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean silent;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    /** getType(). */
    public EntityType<?> m_6095_() {
        return this.type;
    }

    /** getId(). */
    public int m_19879_() {
        return this.id;
    }

    /** getUUID(). */
    public UUID m_20148_() {
        return this.uuid;
    }

    /** Forge: data saved with the entity; the same live tag on every call. */
    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    /** getX(), getY(), getZ(). */
    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    /** position(). */
    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    /** blockPosition(). */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
    }

    /** setPos(x, y, z). */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo(x, y, z, yaw, pitch): places and turns the entity, previous position and rotation too. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    /** getYRot(), setYRot(yaw), getXRot(), setXRot(pitch). */
    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_20256_(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    /** getBbWidth(), getBbHeight(). */
    public float m_20205_() {
        return this.type.m_20678_();
    }

    public float m_20206_() {
        return this.type.m_20679_();
    }

    /** getBoundingBox(): the type's width around x and z, its height up from y. */
    public AABB m_20191_() {
        double half = this.m_20205_() / 2.0D;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.m_20206_(), this.z + half);
    }

    /** getEyeY(): the stand-in's eyes are at 85 % of the height, as the game's default. */
    public double m_20188_() {
        return this.y + this.m_20206_() * 0.85D;
    }

    /** getDisplayName(): the type's translated name. */
    public Component m_5446_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this.type);
        return Component.m_237110_(id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    /** distanceToSqr(point). */
    public double m_20238_(Vec3 point) {
        double dx = this.x - point.f_82479_;
        double dy = this.y - point.f_82480_;
        double dz = this.z - point.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    /** isAlive(). */
    public boolean m_6084_() {
        return !this.removed;
    }

    /** isRemoved(). */
    public boolean m_213877_() {
        return this.removed;
    }

    /** discard(): removes the entity from its level. */
    public void m_146870_() {
        this.removed = true;
    }

    /** load(tag): reads the saved data. */
    public void m_20258_(CompoundTag tag) {
        this.m_7378_(tag);
    }

    /** readAdditionalSaveData(tag): what the entity's kind saves; nothing for a plain entity. */
    protected void m_7378_(CompoundTag tag) {
    }

    /** tick(): keeps the previous position and counts the tick. */
    public void m_8119_() {
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19797_++;
    }
}
