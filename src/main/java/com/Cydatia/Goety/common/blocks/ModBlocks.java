/*
 * Declares the mod's five blocks in one deferred register keyed by the mod id; each supplier runs
 * only when the register fires, so the blocks are reached through the RegistryObject fields and
 * only after registration.
 */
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
    /**
     * The register has to be attached to the mod event bus, or none of these entries are created.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Goety.MOD_ID);

    /**
     * Each block takes default properties with a single strength value that sets both hardness and
     * blast resistance; the cursed cage's 5.0 is the highest and the plinth's 2.0 the lowest.
     */
    public static final RegistryObject<SealerBlock> SEALER = BLOCKS.register("sealer", () -> new SealerBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F)));
    public static final RegistryObject<CryptChestBlock> CRYPT_CHEST = BLOCKS.register("crypt_chest", () -> new CryptChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
    public static final RegistryObject<ApparitionDoorBlock> APPARITION_DOOR = BLOCKS.register("apparition_door", () -> new ApparitionDoorBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F)));
    public static final RegistryObject<CursedCageBlock> CURSED_CAGE = BLOCKS.register("cursed_cage", () -> new CursedCageBlock(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F)));
    public static final RegistryObject<PlinthBlock> PLINTH = BLOCKS.register("plinth", () -> new PlinthBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
}
