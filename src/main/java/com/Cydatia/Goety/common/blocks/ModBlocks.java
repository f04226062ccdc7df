package com.Cydatia.Goety.common.blocks;

import com.Cydatia.Goety.Goety;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's blocks.
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Goety.MOD_ID);

    public static final RegistryObject<PlinthBlock> PLINTH = BLOCKS.register("plinth", () -> new PlinthBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
}
