// Stand-in for Minecraft's SoundManager: keeps the sounds it played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Stand-in only: every sound played, in order. */
    public final List<SoundInstance> played = new ArrayList<>();

    /** play(sound). */
    public void m_120367_(SoundInstance sound) {
        this.played.add(sound);
    }
}
