/*
 * Checks that the mod's three particle option kinds survive each of their encodings. The encodings
 * are the text that m_5942_ returns, the bytes written by m_7711_ and read back through the type's
 * m_123743_, and the value the type's m_7652_ codec encodes to. LoadedMod.load runs once, before
 * any test and so before every ModParticleTypes lookup. samples builds fresh options on each call,
 * so the tests share no option objects. fromString and throughNetwork both take the reader from
 * the option's own type, so each round trip parses with the same type that produced the text or
 * bytes.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.LoadedMod;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ParticleOptionsTest {
    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
    }

    private static List<ParticleOptions> samples() {
        return List.of(
                new MCDEffectOption(ModParticleTypes.SOUL_SPARK.get(), 0.125F, 31, 0.75F, 12.5F, -0.0025F, true),
                new EruptionParticleOption(ModParticleTypes.SOUL_LAVA.get(), 0.14F, 27, 1.0F, 0.5F, 0.25F, 0.0F, 0.75F, 1.0F),
                new SoulLeaderCCParticleOption(ModParticleTypes.SOUL_BURST_COLORED.get(), 0.55F, 44, -0.25F, 0.5F, 0x40FF40));
    }

    /** The values an option carries, as its string form lists them after the type key. */
    private static String values(ParticleOptions options) {
        // The substring starts at the first space and keeps it, so the parsed values open with a
        // space; malformedStringsAreRefused shows that a value string without that space is
        // refused. A string with no space at all would make indexOf return -1 and substring throw.
        String text = options.m_5942_();
        return text.substring(text.indexOf(' '));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> T fromString(T options, String values) throws CommandSyntaxException {
        // The cast ties the option's type to T so the reader hands back T with no further cast; it
        // holds only while each sample's type really reads back that same class.
        ParticleType<T> type = (ParticleType<T>) options.m_6012_();
        return type.m_123743_().m_5739_(type, new StringReader(values));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> T throughNetwork(T options) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        options.m_7711_(buffer);
        ParticleType<T> type = (ParticleType<T>) options.m_6012_();
        // The reader comes from the same type that wrote the bytes. The leftover-byte check
        // catches a reader that takes fewer fields than the writer wrote.
        T read = type.m_123743_().m_6507_(type, buffer);
        assertEquals(0, buffer.readableBytes(), "every byte written is read");
        return read;
    }

    @Test
    void optionsRoundTripThroughTheirStringAndNetworkForms() throws CommandSyntaxException {
        for (ParticleOptions options : samples()) {
            // The key must come first because values() cuts everything before the first space away
            // before parsing.
            assertTrue(options.m_5942_().startsWith("goety:"), "the type key comes first");
            ParticleOptions parsed = fromString(options, values(options));
            assertEquals(options.m_5942_(), parsed.m_5942_());
            // assertSame requires the parser to return the registered type object itself, not an
            // equal copy.
            assertSame(options.m_6012_(), parsed.m_6012_());
            assertEquals(options.m_5942_(), throughNetwork(options).m_5942_());
        }
    }

    @Test
    void codecsKeyTheEncodedFormByFieldName() {
        MCDEffectOption option = (MCDEffectOption) samples().get(0);
        Object encoded = option.m_6012_().m_7652_().encode(option);
        // List.copyOf keeps the key set's iteration order, so the six field names are checked in
        // order as well as by name.
        assertEquals(List.of("size", "life", "a", "b", "c", "alternate"), List.copyOf(((Map<?, ?>) encoded).keySet()));
        MCDEffectOption decoded = option.m_6012_().m_7652_().decode(encoded);
        assertEquals(option.m_5942_(), decoded.m_5942_());
        assertSame(option.m_6012_(), decoded.m_6012_());
        // subList(1, 3) takes the eruption and coloured-burst samples, which are not
        // MCDEffectOption and so go through a raw ParticleType<ParticleOptions> cast.
        for (ParticleOptions other : samples().subList(1, 3)) {
            @SuppressWarnings("unchecked")
            ParticleType<ParticleOptions> type = (ParticleType<ParticleOptions>) other.m_6012_();
            assertEquals(other.m_5942_(), type.m_7652_().decode(type.m_7652_().encode(other)).m_5942_());
        }
    }

    @Test
    void malformedStringsAreRefused() {
        MCDEffectOption option = (MCDEffectOption) samples().get(0);
        // Each string breaks the format in one place. The first ends with a word that is not a
        // boolean, the second lacks the leading space, and the third has a non-number where life,
        // the second value, belongs.
        assertThrows(CommandSyntaxException.class, () -> fromString(option, " 0.1 3 1 1 1 maybe"));
        assertThrows(CommandSyntaxException.class, () -> fromString(option, "0.1 3 1 1 1 true"));
        assertThrows(CommandSyntaxException.class, () -> fromString(option, " 0.1 x 1 1 1 true"));
    }

    @Test
    void largeLifeAndColourSurviveTheVarInt() {
        // Both 100000 and 0xFFFFFF need several bytes as VarInts, since anything from 128 up does.
        // A writer and reader that disagree on that length would fail here or in the leftover-byte
        // check.
        SoulLeaderCCParticleOption option = new SoulLeaderCCParticleOption(ModParticleTypes.SOUL_BURST_COLORED.get(),
                0.5F, 100000, 0.0F, 0.0F, 0xFFFFFF);
        SoulLeaderCCParticleOption read = throughNetwork(option);
        assertEquals(100000, read.life);
        assertEquals(0xFFFFFF, read.color);
    }
}
