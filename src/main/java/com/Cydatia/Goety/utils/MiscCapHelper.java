package com.Cydatia.Goety.utils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * What the mod keeps on an entity besides the game's own state.
 */
public class MiscCapHelper {
    /** Key of the enchanter's entity id in the entity's persistent data. */
    private static final String ENCHANTER = "goety:enchanter";

    /**
     * The living entity that enchanted this one, looked up in its level; null when none was set or the enchanter
     * is no longer there.
     */
    @Nullable
    public static LivingEntity getEnchanter(LivingEntity living) {
        if (!living.getPersistentData().m_128441_(ENCHANTER)) {
            return null;
        }
        Entity enchanter = living.f_19853_.m_6815_(living.getPersistentData().m_128451_(ENCHANTER));
        return enchanter instanceof LivingEntity enchanterLiving ? enchanterLiving : null;
    }

    /** Records the entity's enchanter by its id, the key both sides look entities up by; null clears it. */
    public static void setEnchanter(LivingEntity living, @Nullable LivingEntity enchanter) {
        if (enchanter == null) {
            living.getPersistentData().m_128473_(ENCHANTER);
        } else {
            living.getPersistentData().m_128405_(ENCHANTER, enchanter.m_19879_());
        }
    }
}
