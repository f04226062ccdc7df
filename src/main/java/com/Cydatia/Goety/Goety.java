/*
 * Forge constructs the mod class once. Its constructor attaches each deferred register to the mod
 * event bus, registers the common config, and subscribes the instance so that setup runs during
 * common setup and initialises networking. location builds ids in the mod's namespace.
 */
package com.Cydatia.Goety;

import com.Cydatia.Goety.client.particles.ModParticleTypes;
import com.Cydatia.Goety.common.blocks.ModBlocks;
import com.Cydatia.Goety.common.blocks.entities.ModBlockEntities;
import com.Cydatia.Goety.common.network.ModNetwork;
import com.Cydatia.Goety.config.MainConfig;
import com.Cydatia.Goety.init.ModItems;
import com.Cydatia.Goety.init.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod class Forge constructs: registers the mod's registers on its event bus, and its config.
 */
@Mod(Goety.MOD_ID)
public class Goety {
    public static final String MOD_ID = "goety";

    public Goety() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MainConfig.SPEC);
        // Registering the instance is what lets the non-static setup method receive
        // FMLCommonSetupEvent; without it, ModNetwork.init would never run.
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void setup(FMLCommonSetupEvent event) {
        // Runs in common setup, after registration, on both client and server.
        ModNetwork.init();
    }

    /** {@code goety:path}. */
    public static ResourceLocation location(String path) {
        // For example, location("soul_dust") gives goety:soul_dust.
        return new ResourceLocation(MOD_ID, path);
    }
}
