// Stand-in for Minecraft's Player: keeps the messages it is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Stand-in only: the type of players, 0.6 wide and 1.8 high. */
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, 0.6F, 1.8F);

    /** Stand-in only: every message shown to the player, in order. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(TYPE, level);
    }

    /** displayClientMessage(message, actionBar). */
    public void m_5661_(Component message, boolean actionBar) {
        this.messages.add(message);
    }

    /** playSound(sound, volume, pitch): played at the player, as a player's sound. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        this.f_19853_.m_5594_(this, this.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** isSpectator(), isCreative(): a stand-in player is in survival unless a test's player says otherwise. */
    public boolean m_5833_() {
        return false;
    }

    public boolean m_7500_() {
        return false;
    }
}
