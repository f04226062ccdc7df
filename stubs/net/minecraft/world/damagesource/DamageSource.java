// Stand-in for Minecraft's DamageSource: what dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    @Nullable
    private final Entity attacker;

    /** Stand-in only: damage from that entity, or from nothing. */
    public DamageSource(@Nullable Entity attacker) {
        this.attacker = attacker;
    }
}
