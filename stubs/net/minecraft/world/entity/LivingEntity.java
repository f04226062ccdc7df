// Stand-in for Minecraft's LivingEntity: health, body and head rotation, held items, the interpolation toward the
// positions the server sends, and the Forge tick and hurt events. Implements the mod's accessor, as Mixin does at load.
package net.minecraft.world.entity;

import com.Cydatia.Goety.mixin.LivingEntityAccessor;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity implements LivingEntityAccessor {
    /** walkAnimation. */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    /** lerpSteps, lerpX, lerpY, lerpZ, lerpYRot, lerpXRot, lyHeadRot, lerpHeadSteps. */
    protected int f_20903_;
    protected double f_20904_;
    protected double f_20905_;
    protected double f_20906_;
    protected double f_20907_;
    protected double f_20908_;
    protected double f_20909_;
    protected int f_20910_;
    /** yBodyRot, yBodyRotO, yHeadRotO. */
    public float f_20883_;
    public float f_20884_;
    public float f_20886_;
    private float yHeadRot;
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    /** lerpTo(x, y, z, yaw, pitch, steps, teleport): glide there over the steps, as a client does. */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.f_20904_ = x;
        this.f_20905_ = y;
        this.f_20906_ = z;
        this.f_20907_ = yRot;
        this.f_20908_ = xRot;
        this.f_20903_ = steps;
    }

    /** tick(): Forge's tick event first, then the entity's tick and a step of interpolation. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        super.m_8119_();
        if (this.f_20903_ > 0) {
            // Only the position and yaw step toward the target here; the stored pitch is never
            // applied, while the game's own step also moves the pitch.
            this.m_6034_(this.m_20185_() + (this.f_20904_ - this.m_20185_()) / this.f_20903_,
                    this.m_20186_() + (this.f_20905_ - this.m_20186_()) / this.f_20903_,
                    this.m_20189_() + (this.f_20906_ - this.m_20189_()) / this.f_20903_);
            this.m_146922_(this.m_146908_() + Mth.m_14177_((float) this.f_20907_ - this.m_146908_()) / this.f_20903_);
            this.f_20903_--;
        }
        if (this.f_20910_ > 0) {
            this.yHeadRot += Mth.m_14177_((float) this.f_20909_ - this.yHeadRot) / this.f_20910_;
            this.f_20910_--;
        }
    }

    /** hurt(source, amount): on the server, Forge's hurt event, then the damage it leaves. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.f_19853_.f_46443_ || !this.m_6084_()) {
            return false;
        }
        // A canceled hurt event still deals its amount here, where the game would deal none; there
        // is also no invulnerability time, armour or attack event as in the game.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        this.m_21153_(this.health - event.getAmount());
        return true;
    }

    /** hasLineOfSight(target): no block between the eyes, sampled every quarter block. */
    public boolean m_142582_(Entity target) {
        if (target.f_19853_ != this.f_19853_) {
            return false;
        }
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20188_() - this.m_20188_();
        double dz = target.m_20189_() - this.m_20189_();
        // Unlike the game's ray clip, which lets blocks without collision through and fails past
        // 128 blocks, any non-air block on a sampled point blocks sight here.
        int samples = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D);
        for (int i = 1; i < samples; i++) {
            double t = (double) i / samples;
            BlockPos pos = new BlockPos((int) Math.floor(this.m_20185_() + dx * t), (int) Math.floor(this.m_20188_() + dy * t),
                    (int) Math.floor(this.m_20189_() + dz * t));
            if (!this.f_19853_.m_8055_(pos).m_60713_(Blocks.f_50016_)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int goety$getLerpSteps() {
        return this.f_20903_;
    }

    @Override
    public void goety$setLerpSteps(int steps) {
        this.f_20903_ = steps;
    }

    @Override
    public double goety$getLerpX() {
        return this.f_20904_;
    }

    @Override
    public double goety$getLerpY() {
        return this.f_20905_;
    }

    @Override
    public double goety$getLerpZ() {
        return this.f_20906_;
    }

    @Override
    public double goety$getLerpYRot() {
        return this.f_20907_;
    }

    @Override
    public void goety$setLerpHeadSteps(int steps) {
        this.f_20910_ = steps;
    }

    /** getHealth(), setHealth(health), getMaxHealth(). */
    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.maxHealth));
    }

    public float m_21233_() {
        return this.maxHealth;
    }

    /** heal(amount). */
    public void m_5634_(float amount) {
        // Forge's heal event is not posted here, so listeners cannot change or cancel the healing
        // as they can in the game.
        if (this.health > 0.0F) {
            this.m_21153_(this.health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && this.health > 0.0F;
    }

    /** readAdditionalSaveData(tag): the health, when saved. */
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
    }

    /** getYHeadRot(), setYHeadRot(yaw). */
    public float m_6080_() {
        return this.yHeadRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /** getItemBySlot(slot), setItemSlot(slot, stack). */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.items.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.items.put(slot, stack);
    }

    /** getMainHandItem(), getOffhandItem(). */
    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getItemInHand(hand), setItemInHand(hand, stack). */
    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
}
