// Stand-in for the Minecraft client: the singleton and the parts of it the mod reaches.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final ParticleEngine particleEngine = new ParticleEngine();
    /** Stand-in only: the GUI size a shown screen gets (a 1280 x 720 window at GUI scale 3). */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    /** player, level: the local player and the client level, null outside a world. */
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    /** screen: the screen shown, or null. */
    @Nullable
    public Screen f_91080_;
    /** font. */
    public final Font f_91062_ = new Font();
    /** Stand-in only: the key mappings registered at start (the host keeps them in its options). */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();

    /** getSoundManager(). */
    public SoundManager m_91106_() {
        return this.soundManager;
    }

    /** setScreen(screen): the old screen is removed, the new one sized and shown; null shows none. */
    public void m_91152_(@Nullable Screen screen) {
        if (this.f_91080_ != null) {
            this.f_91080_.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Stand-in only: one client tick, between the start and end tick events: the level and the screen. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (this.f_91080_ != null) {
            this.f_91080_.m_86600_();
        }
        if (this.f_91073_ != null) {
            this.f_91073_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** getInstance(). */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** gameRenderer. */
    public final GameRenderer f_91063_ = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    /** renderBuffers(). */
    public RenderBuffers m_91269_() {
        return this.renderBuffers;
    }
}
