/*
 * Loads the mod through LoadedMod, then checks that loading filled each Forge registry with the
 * expected ids in the mod's namespace, built the expected resource location and created the wand
 * circle key mapping.
 */
package com.Cydatia.Goety;

import com.Cydatia.Goety.init.ModKeybindings;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GoetyTest {
    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
    }

    private static List<String> registered(IForgeRegistry<?> registry) {
        // Keeps the ids whose namespace equals the mod id and maps each one to its path, in the
        // registry's iteration order.
        return registry.vanilla().m_6566_().stream().filter(id -> id.m_135827_().equals(Goety.MOD_ID))
                .map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void loadingRegistersEveryPart() {
        assertEquals("goety:textures/gui/tesseract.png", Goety.location("textures/gui/tesseract.png").toString());
        assertTrue(registered(ForgeRegistries.BLOCKS).containsAll(List.of("sealer", "crypt_chest", "apparition_door", "cursed_cage", "plinth")));
        assertTrue(registered(ForgeRegistries.ITEMS).containsAll(List.of("waystone", "esoteric_tesseract", "sealer", "plinth")));
        assertTrue(registered(ForgeRegistries.BLOCK_ENTITY_TYPES).containsAll(List.of("sealer", "cursed_cage", "plinth")));
        // Exact list equality: the sound and particle checks fail on any extra, missing or
        // reordered entry. The block, item and block entity checks use containsAll and accept
        // extras.
        assertEquals(List.of("tock"), registered(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("soul_leader", "soul_orbit", "soul_burst", "soul_burst_colored", "soul_flash", "soul_spark",
                "soul_streak", "soul_lava", "soul_dust", "soul_emitter"), registered(ForgeRegistries.PARTICLE_TYPES));
        // Non-null only if the client key mapping event ran during load, because the field starts
        // null.
        assertNotNull(ModKeybindings.wandCircle());
    }
}
