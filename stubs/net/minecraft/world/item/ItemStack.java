// Stand-in for Minecraft's ItemStack: an item, a count, a tag and damage.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    /** EMPTY. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** of(tag): rebuilds a stack from what save wrote; empty when the item is unknown. */
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128441_("tag")) {
            stack.tag = tag.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** isEmpty(). */
    public boolean m_41619_() {
        return this.item == null || this.count <= 0;
    }

    /** getItem(). */
    public Item m_41720_() {
        // The game gives air for an empty stack, but here the empty stack gives null.
        return this.item;
    }

    /** copy(). */
    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.m_6426_();
        return copy;
    }

    /** getTag(). */
    @Nullable
    public CompoundTag m_41783_() {
        return this.tag;
    }

    /** getOrCreateTag(). */
    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    /** save(tag): the item id, count and tag. */
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(this.item)));
        tag.m_128405_("Count", this.count);
        if (this.tag != null) {
            tag.m_128365_("tag", this.tag.m_6426_());
        }
        return tag;
    }

    /** isDamageableItem(). */
    public boolean m_41763_() {
        // Unlike the game, an "Unbreakable" tag does not stop the stack counting as damageable
        // here.
        return !this.m_41619_() && this.item.m_41462_() > 0;
    }

    /** isDamaged(). */
    public boolean m_41768_() {
        return this.m_41763_() && this.m_41773_() > 0;
    }

    /** getDamageValue(). */
    public int m_41773_() {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    /** setDamageValue(damage). */
    public void m_41721_(int damage) {
        this.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getMaxDamage(). */
    public int m_41776_() {
        return this.m_41619_() ? 0 : this.item.m_41462_();
    }

    @Override
    public String toString() {
        return this.count + " " + ForgeRegistries.ITEMS.getKey(this.item);
    }
}
