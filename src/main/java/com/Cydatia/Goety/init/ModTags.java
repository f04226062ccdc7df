package com.Cydatia.Goety.init;

import com.Cydatia.Goety.Goety;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * The mod's tags; what each lists is data.
 */
public class ModTags {
    public static class EntityTypes {
        /** Entity types that may rest on a plinth. */
        public static final TagKey<EntityType<?>> PLINTHABLE = TagKey.m_203882_(Registries.f_256939_, Goety.location("plinthable"));
    }
}
