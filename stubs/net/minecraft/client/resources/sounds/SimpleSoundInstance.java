// Stand-in for Minecraft's SimpleSoundInstance: a sound played once at a pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float pitch;

    private SimpleSoundInstance(SoundEvent sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /** forUI(sound, pitch): not placed in the world. */
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }

    @Override
    public ResourceLocation m_7904_() {
        return this.sound.m_11660_();
    }
}
