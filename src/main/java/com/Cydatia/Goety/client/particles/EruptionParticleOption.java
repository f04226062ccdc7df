/*
 * Carries the settings of one eruption particle: size, life, base RGB color and per-channel
 * amplification, all read by EruptionParticle. The same eight values move through three encodings
 * that must agree on order: command text (the deserializer paired with the string writer), the
 * network buffer (the buffer reader paired with the buffer writer) and a named-field codec.
 * createType builds a particle type whose codec is tied to that type, so every decoded option
 * carries it.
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

public class EruptionParticleOption implements ParticleOptions {
    /**
     * Taken from the type being decoded rather than from the data, and returned to the particle
     * system as this option's type.
     */
    private final ParticleType<EruptionParticleOption> type;
    public final float size;
    public final int life;
    public final float baseRed;
    public final float baseGreen;
    public final float baseBlue;
    public final float redAmp;
    public final float greenAmp;
    public final float blueAmp;

    public EruptionParticleOption(ParticleType<EruptionParticleOption> type, float size, int life, float pBaseRed, float pBaseGreen, float pBaseBlue, float pRedAmp, float pGreenAmp, float pBlueAmp) {
        this.type = type;
        this.size = size;
        this.life = life;
        this.baseRed = pBaseRed;
        this.baseGreen = pBaseGreen;
        this.baseBlue = pBaseBlue;
        this.redAmp = pRedAmp;
        this.greenAmp = pGreenAmp;
        this.blueAmp = pBlueAmp;
    }

    public static final ParticleOptions.Deserializer<EruptionParticleOption> DESERIALIZER = new Deserializer<EruptionParticleOption>() {
        @NotNull
        public EruptionParticleOption m_5739_(@NotNull ParticleType<EruptionParticleOption> pParticleType, @NotNull StringReader pReader) throws CommandSyntaxException {
            // After the type id, the command text is eight space-separated numbers in field order;
            // " 0.5 20 1 0.4 0.1 1 1 1" gives size 0.5, life 20, base color (1, 0.4, 0.1) and all
            // amps 1, while a missing space or bad number throws CommandSyntaxException.
            pReader.expect(' ');
            float size = pReader.readFloat();
            pReader.expect(' ');
            int pLife = pReader.readInt();
            pReader.expect(' ');
            float pBaseRed = pReader.readFloat();
            pReader.expect(' ');
            float pBaseGreen = pReader.readFloat();
            pReader.expect(' ');
            float pBaseBlue = pReader.readFloat();
            pReader.expect(' ');
            float pRedAmp = pReader.readFloat();
            pReader.expect(' ');
            float pGreenAmp = pReader.readFloat();
            pReader.expect(' ');
            float pBlueAmp = pReader.readFloat();
            return new EruptionParticleOption(pParticleType, size, pLife, pBaseRed, pBaseGreen, pBaseBlue, pRedAmp, pGreenAmp, pBlueAmp);
        }

        @NotNull
        public EruptionParticleOption m_6507_(@NotNull ParticleType<EruptionParticleOption> pParticleType, FriendlyByteBuf pBuffer) {
            // Java evaluates arguments left to right, so the reads follow constructor order: float
            // size, var-int life, then six floats, matching the buffer writer.
            return new EruptionParticleOption(pParticleType, pBuffer.readFloat(), pBuffer.m_130242_(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat());
        }
    };

    public static Codec<EruptionParticleOption> codec(ParticleType<EruptionParticleOption> pParticleType) {
        // Every field is required by name, and the type is captured from the caller rather than
        // encoded.
        return RecordCodecBuilder.create(
                (instance) -> instance.group(Codec.FLOAT.fieldOf("size").forGetter((particleOptions) -> particleOptions.size),
                                Codec.INT.fieldOf("life").forGetter((particleOptions) -> particleOptions.life),
                                Codec.FLOAT.fieldOf("baseRed").forGetter((particleOptions) -> particleOptions.baseRed),
                                Codec.FLOAT.fieldOf("baseGreen").forGetter((particleOptions) -> particleOptions.baseGreen),
                                Codec.FLOAT.fieldOf("baseBlue").forGetter((particleOptions) -> particleOptions.baseBlue),
                                Codec.FLOAT.fieldOf("redAmp").forGetter((particleOptions) -> particleOptions.redAmp),
                                Codec.FLOAT.fieldOf("greenAmp").forGetter((particleOptions) -> particleOptions.greenAmp),
                                Codec.FLOAT.fieldOf("blueAmp").forGetter((particleOptions) -> particleOptions.blueAmp))
                        .apply(instance, (size, life, baseRed, baseGreen, baseBlue, redAmp, greenAmp, blueAmp) -> new EruptionParticleOption(pParticleType, size, life, baseRed, baseGreen, baseBlue, redAmp, greenAmp, blueAmp)));
    }

    public static ParticleType<EruptionParticleOption> createType() {
        return new ParticleType<EruptionParticleOption>(true, DESERIALIZER) {
            // Built once per type instance from this, so options decoded through it point back to
            // the same type.
            private final Codec<EruptionParticleOption> codec = codec(this);
            @NotNull
            public Codec<EruptionParticleOption> m_7652_() {
                return this.codec;
            }
        };
    }

    @NotNull
    public ParticleType<EruptionParticleOption> m_6012_() {
        return this.type;
    }

    public void m_7711_(FriendlyByteBuf pBuffer) {
        // Write order must match the buffer reader; life is a var-int, so reordering or retyping a
        // value here needs the same change there.
        pBuffer.writeFloat(size);
        pBuffer.m_130130_(this.life);
        pBuffer.writeFloat(this.baseRed);
        pBuffer.writeFloat(this.baseGreen);
        pBuffer.writeFloat(this.baseBlue);
        pBuffer.writeFloat(this.redAmp);
        pBuffer.writeFloat(this.greenAmp);
        pBuffer.writeFloat(this.blueAmp);
    }

    @NotNull
    public String m_5942_() {
        // Locale.ROOT keeps a period as the decimal separator so the text can be read back; values
        // round to three decimals, so 0.12345 is written as 0.123 and does not come back exactly.
        return String.format(Locale.ROOT, "%s %.3f %d %.3f %.3f %.3f %.3f %.3f %.3f", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), this.size, this.life, this.baseRed, this.baseGreen, this.baseBlue, this.redAmp, this.greenAmp, this.blueAmp);
    }
}
