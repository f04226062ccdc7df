// Stand-in for Minecraft's EntityType: makes entities of one kind and sets their size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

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

    /** create(level). */
    public T m_20615_(Level level) {
        return this.factory.m_20721_(this, level);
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
