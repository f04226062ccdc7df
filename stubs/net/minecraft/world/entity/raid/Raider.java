// Stand-in for Minecraft's Raider: a hostile mob that may belong to a raid.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public abstract class Raider extends Mob implements Enemy {
    private boolean raidActive;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    /** hasActiveRaid(). */
    public boolean m_37886_() {
        return this.raidActive;
    }
}
