/*
 * Collects the mod's item suppliers in one DeferredRegister: a waystone, the esoteric tesseract
 * and a block item for each of five mod blocks. Each supplier runs only when the register fires on
 * the mod event bus, so get() on any of these RegistryObjects fails before then. Each block item
 * takes its block's name, so the item and block ids match.
 */
package com.Cydatia.Goety.init;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.common.blocks.ModBlocks;
import com.Cydatia.Goety.common.items.WaystoneItem;
import com.Cydatia.Goety.common.items.magic.EsotericTesseract;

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
    /**
     * Typed as EsotericTesseract rather than Item, so callers such as the tests get the subclass
     * without a cast.
     */
    public static final RegistryObject<EsotericTesseract> ESOTERIC_TESSERACT = ITEMS.register("esoteric_tesseract",
            () -> new EsotericTesseract(new Item.Properties()));
    /**
     * ModBlocks.SEALER.get() works here only because it sits inside the supplier: Forge fills the
     * block registry before the item registry, so the block exists when this runs. The same holds
     * for the four block items below.
     */
    public static final RegistryObject<Item> SEALER = ITEMS.register("sealer", () -> new BlockItem(ModBlocks.SEALER.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRYPT_CHEST = ITEMS.register("crypt_chest", () -> new BlockItem(ModBlocks.CRYPT_CHEST.get(), new Item.Properties()));
    public static final RegistryObject<Item> APPARITION_DOOR = ITEMS.register("apparition_door", () -> new BlockItem(ModBlocks.APPARITION_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> CURSED_CAGE = ITEMS.register("cursed_cage", () -> new BlockItem(ModBlocks.CURSED_CAGE.get(), new Item.Properties()));
    public static final RegistryObject<Item> PLINTH = ITEMS.register("plinth", () -> new BlockItem(ModBlocks.PLINTH.get(), new Item.Properties()));
}
