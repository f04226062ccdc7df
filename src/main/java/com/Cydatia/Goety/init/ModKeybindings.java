/*
 * Builds the client-only wand circle key mapping, default R in the Goety category, when Forge
 * fires its key mapping registration event, and keeps it in a static field that wandCircle()
 * reads.
 */
package com.Cydatia.Goety.init;

import com.Cydatia.Goety.Goety;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Subscribes on the mod bus, where RegisterKeyMappingsEvent is fired, and only on the client
 * distribution.
 */
@Mod.EventBusSubscriber(modid = Goety.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeybindings {
    /** GLFW_KEY_R. */
    private static final int KEY_R = 82;
    @Nullable
    private static KeyMapping wandCircle;

    /** The wand circle key; null until the key mappings are registered. */
    @Nullable
    public static KeyMapping wandCircle() {
        return wandCircle;
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // The mapping is stored before it is registered, so the getter returns the same object the
        // game tracks.
        wandCircle = new KeyMapping("key.goety.wand_circle", KEY_R, "key.categories.goety");
        event.register(wandCircle);
    }
}
