/*
 * Carries the soul particle's five spawn settings (size, life in ticks, x/z offset of the swirl
 * centre, packed colour) and converts them to and from command text, network bytes and a codec.
 * The command deserializer reads them space-separated in that order. The network reader consumes
 * them in the same order that m_7711_ writes them. m_5942_ prints the type's registry key followed
 * by the same five values.
 */
package com.Cydatia.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

/**
 * Options for {@link SoulLeaderCCParticle}: leader size, soul lifetime,
 * swirl centre offset and colour.
 */
public class SoulLeaderCCParticleOption implements ParticleOptions {
    /**
     * Every value must be preceded by one space after the particle id; a missing space or a
     * non-numeric token makes the reader throw CommandSyntaxException, and the colour is read as a
     * plain decimal int.
     */
    public static final Deserializer<SoulLeaderCCParticleOption> DESERIALIZER = new Deserializer<>() {

        @Override
        public @NotNull SoulLeaderCCParticleOption m_5739_(@NotNull ParticleType<SoulLeaderCCParticleOption> type, @NotNull StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            float size = reader.readFloat();

            reader.expect(' ');
            int life = reader.readInt();

            reader.expect(' ');
            float cx = reader.readFloat();

            reader.expect(' ');
            float cz = reader.readFloat();

            reader.expect(' ');
            int color = reader.readInt();

            return new SoulLeaderCCParticleOption(type, size, life, cx, cz, color);
        }

        @Override
        public @NotNull SoulLeaderCCParticleOption m_6507_(@NotNull ParticleType<SoulLeaderCCParticleOption> type, FriendlyByteBuf reader) {
            // Java evaluates arguments left to right, so the reads happen in the order m_7711_
            // writes: float, m_130242_ int, float, float, m_130242_ int.
            return new SoulLeaderCCParticleOption(type, reader.readFloat(), reader.m_130242_(), reader.readFloat(), reader.readFloat(), reader.m_130242_());
        }
    };

    private final ParticleType<SoulLeaderCCParticleOption> type;
    public final float size;
    /**
     * Soul lifetime in ticks.
     */
    public final int life;
    /**
     * Offset of the swirl centre from the spawn point (x, z).
     */
    public final float cx, cz;
    /**
     * Base colour as packed RGB.
     */
    public final int color;

    /**
     * The type is not part of the encoded fields, so the builder closes over the one passed in and
     * attaches it to every decoded option.
     */
    public static Codec<SoulLeaderCCParticleOption> codec(ParticleType<SoulLeaderCCParticleOption> type) {
        return RecordCodecBuilder.create(instance -> instance.group(
                Codec.FLOAT.fieldOf("size").forGetter(o -> o.size),
                Codec.INT.fieldOf("life").forGetter(o -> o.life),
                Codec.FLOAT.fieldOf("cx").forGetter(o -> o.cx),
                Codec.FLOAT.fieldOf("cz").forGetter(o -> o.cz),
                Codec.INT.fieldOf("color").forGetter(o -> o.color)).apply(instance, (a, b, c, d, e) -> new SoulLeaderCCParticleOption(type, a, b, c, d, e)));
    }

    public static ParticleType<SoulLeaderCCParticleOption> createType() {
        // The anonymous type builds its codec from itself, so options decoded through it refer
        // back to this same type instance.
        return new ParticleType<>(true, DESERIALIZER) {
            private final Codec<SoulLeaderCCParticleOption> codec = SoulLeaderCCParticleOption.codec(this);

            public @NotNull Codec<SoulLeaderCCParticleOption> m_7652_() {
                return this.codec;
            }
        };
    }

    public SoulLeaderCCParticleOption(ParticleType<SoulLeaderCCParticleOption> type, float size, int life, float cx, float cz, int color) {
        this.type = type;
        this.size = size;
        this.life = life;
        this.cx = cx;
        this.cz = cz;
        this.color = color;
    }

    @Override
    public @NotNull ParticleType<SoulLeaderCCParticleOption> m_6012_() {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf pBuffer) {
        pBuffer.writeFloat(this.size);
        // Written with m_130130_ to match the m_130242_ reads in DESERIALIZER.
        pBuffer.m_130130_(this.life);
        pBuffer.writeFloat(this.cx);
        pBuffer.writeFloat(this.cz);
        pBuffer.m_130130_(this.color);
    }

    @Override
    public @NotNull String m_5942_() {
        // Locale.ROOT keeps '.' as the decimal mark; floats print with three decimals, so a size
        // of 0.5 appears as 0.500.
        return String.format(Locale.ROOT, "%s %.3f %d %.3f %.3f %d", BuiltInRegistries.f_257034_.m_7981_(this.type), this.size, this.life, this.cx, this.cz, this.color);
    }
}
