// Stand-in for Minecraft's Item: a kind of item, with its durability.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    /** getMaxDamage(): 0 when the item has no durability. */
    public int m_41462_() {
        return this.maxDamage;
    }

    /** useOn(context): the item used on a block. */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** interactLivingEntity(stack, player, target, hand): the item used on a living entity. */
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private int maxDamage;

        /** durability(max). */
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
