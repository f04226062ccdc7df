// Stand-in for Minecraft's Containers: spills items into a level.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** dropItemStack(level, x, y, z, stack): an item entity holding the stack, at the block's centre. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        level.m_7967_(new ItemEntity(level, x + 0.5D, y + 0.5D, z + 0.5D, stack));
    }
}
