// Stand-in for Minecraft's BlockPlaceContext: a block about to be placed by a player.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
    }

    /** getHorizontalDirection(): the way the player looks, by its yaw (0 south, 90 west). */
    public Direction m_8125_() {
        Player player = this.m_43723_();
        int quarter = player == null ? 2 : Math.floorMod(Math.round(player.m_146908_() / 90.0F), 4);
        return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }
}
