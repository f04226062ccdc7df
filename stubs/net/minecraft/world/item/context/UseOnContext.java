// Stand-in for Minecraft's UseOnContext: an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's UseOnContext, this holds no clicked face or hit location; only the clicked
 * position can be read.
 */
public class UseOnContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    /** getLevel(). */
    public Level m_43725_() {
        return this.level;
    }

    /** getPlayer(). */
    @Nullable
    public Player m_43723_() {
        return this.player;
    }

    /** getItemInHand(). */
    public ItemStack m_43722_() {
        return this.stack;
    }

    /** getClickedPos(). */
    public BlockPos m_8083_() {
        return this.hit.m_82425_();
    }
}
