// Stand-in for Minecraft's SoundInstance: one playing of a sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /** getLocation(): the sound's id. */
    ResourceLocation m_7904_();
}
