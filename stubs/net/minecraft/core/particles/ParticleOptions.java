// Stand-in for Minecraft's ParticleOptions: a particle's type and parameters, with its string and network forms.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    /** getType(). */
    ParticleType<?> m_6012_();

    /** writeToNetwork(buf). */
    void m_7711_(FriendlyByteBuf buffer);

    /** writeToString(): the type key, then the values. */
    String m_5942_();

    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand(type, reader): parse what follows the type key. */
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        /** fromNetwork(type, buf). */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer);
    }
}
