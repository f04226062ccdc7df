// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** ARROW_HIT_PLAYER. */
    public static final SoundEvent f_11686_ = SoundEvent.m_262824_(new ResourceLocation("entity.arrow.hit_player"));
    /** STONE_BREAK. */
    public static final SoundEvent f_12442_ = SoundEvent.m_262824_(new ResourceLocation("block.stone.break"));
    /** STONE_PLACE. */
    public static final SoundEvent f_12447_ = SoundEvent.m_262824_(new ResourceLocation("block.stone.place"));
}
