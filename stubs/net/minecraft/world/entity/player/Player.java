// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Stand-in only: the type of players, 0.6 wide and 1.8 high. */
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, 0.6F, 1.8F);

    protected Player(Level level) {
        super(TYPE, level);
    }
}
