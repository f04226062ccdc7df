package com.Cydatia.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * A suit of armour moved by a spirit; it may rest on a plinth.
 */
public abstract class AbstractHauntedArmor extends Mob {
    protected AbstractHauntedArmor(EntityType<? extends AbstractHauntedArmor> type, Level level) {
        super(type, level);
    }
}
