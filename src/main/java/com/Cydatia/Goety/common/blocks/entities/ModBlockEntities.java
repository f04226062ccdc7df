/*
 * Registers the block entity types of the sealer, cursed cage and plinth, each tied to its single
 * block and built from its entity's constructor; those constructors fetch these entries, so a type
 * must be registered before any of its entities is made.
 */
package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.common.blocks.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's block entity types.
 */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Goety.MOD_ID);

    /**
     * Getting ModBlocks.SEALER inside the supplier needs the block register to have fired first;
     * null means no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<SealerBlockEntity>> SEALER = BLOCK_ENTITY_TYPES.register("sealer",
            () -> BlockEntityType.Builder.m_155273_(SealerBlockEntity::new, ModBlocks.SEALER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CursedCageBlockEntity>> CURSED_CAGE = BLOCK_ENTITY_TYPES.register("cursed_cage",
            () -> BlockEntityType.Builder.m_155273_(CursedCageBlockEntity::new, ModBlocks.CURSED_CAGE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PlinthBlockEntity>> PLINTH = BLOCK_ENTITY_TYPES.register("plinth",
            () -> BlockEntityType.Builder.m_155273_(PlinthBlockEntity::new, ModBlocks.PLINTH.get()).m_58966_(null));
}
