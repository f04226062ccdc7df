// Stand-in for Minecraft's LivingEntity: health, body and head rotation and held items.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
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

    /** Stand-in only: the max health attribute's base value. */
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        this.health = Math.min(this.health, maxHealth);
    }

    /** heal(amount). */
    public void m_5634_(float amount) {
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
