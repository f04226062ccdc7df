package com.Cydatia.Goety.init;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.common.blocks.ModBlocks;
import com.Cydatia.Goety.common.items.WaystoneItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Goety.MOD_ID);

    public static final RegistryObject<Item> WAYSTONE = ITEMS.register("waystone", () -> new WaystoneItem(new Item.Properties()));
    public static final RegistryObject<Item> PLINTH = ITEMS.register("plinth", () -> new BlockItem(ModBlocks.PLINTH.get(), new Item.Properties()));
}
