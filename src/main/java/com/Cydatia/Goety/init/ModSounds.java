package com.Cydatia.Goety.init;

import com.Cydatia.Goety.Goety;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's sounds; each has its entry in {@code assets/goety/sounds.json}. */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Goety.MOD_ID);

    /** The click of picking a servant in the tesseract's menu. */
    public static final RegistryObject<SoundEvent> TOCK = SOUNDS.register("tock",
            () -> SoundEvent.m_262824_(Goety.location("tock")));
}
