/*
 * Carries the parameters of most soul-summon particle types in three forms: a command string read
 * by DESERIALIZER and written by m_5942_, a network buffer read by DESERIALIZER and written by
 * m_7711_, and a Codec keyed by field name. The string and buffer forms both keep the order size,
 * life, a, b, c, alternate. Each type made by createType gets its own codec bound to itself, so
 * options decoded through any form report the type that decoded them.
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
 * Options shared by the soul-summon particles: size, lifetime, three values whose meaning each particle
 * sets (a colour, a centre offset, a heading) and the alternate-colour flag.
 */
public class MCDEffectOption implements ParticleOptions {
    /**
     * Several registered types share this class, so the stored type is what tells their options
     * apart; m_6012_ returns it.
     */
    private final ParticleType<MCDEffectOption> type;
    public final float size;
    /**
     * What life means depends on the particle: SoulDustParticle takes it as a lifetime in ticks,
     * while SoulEmitterParticle takes it as an Emitter ordinal.
     */
    public final int life;
    /**
     * SoulDustParticle uses a, b, c as an rgb colour, while SoulEmitterParticle reads only a, as
     * its heading.
     */
    public final float a;
    public final float b;
    public final float c;
    public final boolean alternate;

    /**
     * Every encoder below lists the values in this parameter order.
     */
    public MCDEffectOption(ParticleType<MCDEffectOption> type, float size, int life, float a, float b, float c, boolean alternate) {
        this.type = type;
        this.size = size;
        this.life = life;
        this.a = a;
        this.b = b;
        this.c = c;
        this.alternate = alternate;
    }

    public static final ParticleOptions.Deserializer<MCDEffectOption> DESERIALIZER = new Deserializer<MCDEffectOption>() {
        @NotNull
        public MCDEffectOption m_5739_(@NotNull ParticleType<MCDEffectOption> pParticleType, @NotNull StringReader pReader) throws CommandSyntaxException {
            // Exactly one space comes before each value, for example " 0.500 20 0.000 0.800 1.000
            // false" gives size 0.5, life 20, colour (0, 0.8, 1) and alternate false.
            pReader.expect(' ');
            float size = pReader.readFloat();
            pReader.expect(' ');
            int life = pReader.readInt();
            pReader.expect(' ');
            float a = pReader.readFloat();
            pReader.expect(' ');
            float b = pReader.readFloat();
            pReader.expect(' ');
            float c = pReader.readFloat();
            pReader.expect(' ');
            boolean alternate = pReader.readBoolean();
            return new MCDEffectOption(pParticleType, size, life, a, b, c, alternate);
        }

        @NotNull
        public MCDEffectOption m_6507_(@NotNull ParticleType<MCDEffectOption> pParticleType, FriendlyByteBuf pBuffer) {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return new MCDEffectOption(pParticleType, pBuffer.readFloat(), pBuffer.m_130242_(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readBoolean());
        }
    };

    /**
     * The field names are the keys of the encoded form.
     */
    public static Codec<MCDEffectOption> codec(ParticleType<MCDEffectOption> pParticleType) {
        // All six fields are required, so decoding fails when any key is missing.
        return RecordCodecBuilder.create(
                (instance) -> instance.group(Codec.FLOAT.fieldOf("size").forGetter((particleOptions) -> particleOptions.size),
                                Codec.INT.fieldOf("life").forGetter((particleOptions) -> particleOptions.life),
                                Codec.FLOAT.fieldOf("a").forGetter((particleOptions) -> particleOptions.a),
                                Codec.FLOAT.fieldOf("b").forGetter((particleOptions) -> particleOptions.b),
                                Codec.FLOAT.fieldOf("c").forGetter((particleOptions) -> particleOptions.c),
                                Codec.BOOL.fieldOf("alternate").forGetter((particleOptions) -> particleOptions.alternate))
                        .apply(instance, (size, life, a, b, c, alternate) -> new MCDEffectOption(pParticleType, size, life, a, b, c, alternate)));
    }

    public static ParticleType<MCDEffectOption> createType() {
        return new ParticleType<MCDEffectOption>(true, DESERIALIZER) {
            // Built with this type, so decoded options report the type that decoded them.
            private final Codec<MCDEffectOption> codec = codec(this);
            @NotNull
            public Codec<MCDEffectOption> m_7652_() {
                return this.codec;
            }
        };
    }

    @NotNull
    public ParticleType<MCDEffectOption> m_6012_() {
        return this.type;
    }

    /**
     * Changing this write order, or the type used for life, needs the same change to the buffer
     * read in DESERIALIZER, or every later value shifts.
     */
    public void m_7711_(FriendlyByteBuf pBuffer) {
        pBuffer.writeFloat(this.size);
        pBuffer.m_130130_(this.life);
        pBuffer.writeFloat(this.a);
        pBuffer.writeFloat(this.b);
        pBuffer.writeFloat(this.c);
        pBuffer.writeBoolean(this.alternate);
    }

    @NotNull
    public String m_5942_() {
        // Locale.ROOT keeps '.' as the decimal mark so readFloat can parse it back.
        return String.format(Locale.ROOT, "%s %.3f %d %.3f %.3f %.3f %b", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), this.size, this.life, this.a, this.b, this.c, this.alternate);
    }
}
