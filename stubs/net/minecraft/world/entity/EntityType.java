// Stand-in for Minecraft's EntityType: makes entities of one kind and sets their size.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** ITEM. */
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(ItemEntity::new, 0.25F, 0.25F);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** Stand-in only: a type registered under id, as the game registers its own. */
    public static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height);
        ForgeRegistries.ENTITY_TYPES.vanilla().register(new ResourceLocation(id), type);
        return type;
    }

    /** is(tag): whether the loaded tag lists this type. */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id != null && TagLoader.values(tag).contains(id);
    }

    /** create(level). */
    public T m_20615_(Level level) {
        return this.factory.m_20721_(this, level);
    }

    /** create(tag, level): an entity of the kind the tag's "id" names, loaded from the tag; empty when unknown. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(tag.m_128461_("id")));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity != null) {
            entity.m_20258_(tag);
        }
        return Optional.ofNullable(entity);
    }

    /** getWidth(). */
    public float m_20678_() {
        return this.width;
    }

    /** getHeight(). */
    public float m_20679_() {
        return this.height;
    }

    public interface EntityFactory<T extends Entity> {
        /** create(type, level). */
        T m_20721_(EntityType<T> type, Level level);
    }
}
