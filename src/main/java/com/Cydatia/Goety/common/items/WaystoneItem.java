package com.Cydatia.Goety.common.items;

import com.Cydatia.Goety.common.blocks.entities.PlinthHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import org.jetbrains.annotations.Nullable;

/**
 * Records the position and dimension of the block it is used on, for the blocks that link to it.
 */
public class WaystoneItem extends Item {
    private static final String TAG_POS = "Pos";
    private static final String TAG_DIM = "Dimension";

    public WaystoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        CompoundTag tag = context.m_43722_().m_41784_();
        tag.m_128356_(TAG_POS, context.m_8083_().m_121878_());
        tag.m_128359_(TAG_DIM, context.m_43725_().m_46472_().m_135782_().toString());
        return InteractionResult.SUCCESS;
    }

    /** Used on one's own mob, binds it to the plinth the waystone points at. */
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return PlinthHooks.tryBindToPlinth(stack, player, target);
    }

    /** The recorded block, or {@code null} when none is recorded. */
    @Nullable
    public static GlobalPos getPosition(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_POS) || !tag.m_128441_(TAG_DIM)) {
            return null;
        }
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_(TAG_DIM));
        if (dimension == null) {
            return null;
        }
        return GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, dimension), BlockPos.m_122022_(tag.m_128454_(TAG_POS)));
    }
}
