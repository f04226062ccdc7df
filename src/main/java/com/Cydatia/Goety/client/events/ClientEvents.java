package com.Cydatia.Goety.client.events;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.client.gui.overlay.SoulChangePopup;
import com.Cydatia.Goety.client.gui.screen.inventory.TesseractRadialMenuScreen;
import com.Cydatia.Goety.init.ModKeybindings;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Goety.MOD_ID, value = Dist.CLIENT)
public class ClientEvents {
    /** GLFW's key actions. */
    private static final int RELEASE = 0;
    private static final int PRESS = 1;
    /** Keys held now. Key mappings stop following the keyboard while a screen is shown, so they are kept here. */
    private static final Set<Integer> DOWN = new HashSet<>();
    /** Whether the menu opened by the wand circle key is showing; a second press must not stack another. */
    private static boolean open;

    /** The menu is gone: the next press of the wand circle key may open it again. */
    public static void wipeOpen() {
        open = false;
    }

    public static boolean isKeyDown(KeyMapping key) {
        return DOWN.contains(key.getKey().m_84873_());
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        if (event.getAction() == RELEASE) {
            DOWN.remove(event.getKey());
            return;
        }
        DOWN.add(event.getKey());
        KeyMapping wandCircle = ModKeybindings.wandCircle();
        Minecraft minecraft = Minecraft.m_91087_();
        // Only over the world: a key typed into another screen is text, not a call for the menu.
        if (event.getAction() == PRESS && wandCircle != null && event.getKey() == wandCircle.getKey().m_84873_()
                && !open && minecraft.f_91080_ == null && minecraft.f_91074_ != null
                && TesseractRadialMenuScreen.canOpen(minecraft.f_91074_)) {
            open = true;
            minecraft.m_91152_(new TesseractRadialMenuScreen());
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            SoulChangePopup.tick();
        }
    }
}
