package com.Cydatia.Goety.utils;

import com.Cydatia.Goety.api.items.magic.IWand;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandUtil {
    /** The held wand, main hand first; empty when neither hand holds one. */
    public static ItemStack findWand(Player player) {
        if (player.m_21205_().m_41720_() instanceof IWand) {
            return player.m_21205_();
        }
        return player.m_21206_().m_41720_() instanceof IWand ? player.m_21206_() : ItemStack.f_41583_;
    }
}
