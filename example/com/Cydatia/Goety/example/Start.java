/*
 * Loads the mod for the client side, prints every registry entry whose id matches the mod id, then
 * stages one cube-spawn effect on a server level and on a client level and ticks both for twenty
 * ticks. The client level's particle count is reported every fifth tick, and the run ends by
 * naming the particle type of the first packet the server sent. Registry listing depends on
 * loading having run first; the final report depends on the server having sent at least one
 * packet.
 */
package com.Cydatia.Goety.example;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.client.particles.SoulSummonVFX;
import com.Cydatia.Goety.init.ModKeybindings;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Does the host's part: loads the mod through the stand-in loader, makes a server and a client level, stages a
 * soul cube spawn on each, ticks them and prints what was loaded and what the effect did.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        // Must run before anything below, since the registries and the key mapping are read only
        // after the mod has been loaded.
        ModLoader.load(Goety.class, Dist.CLIENT);
        print("Blocks", ForgeRegistries.BLOCKS);
        print("Items", ForgeRegistries.ITEMS);
        print("Block entity types", ForgeRegistries.BLOCK_ENTITY_TYPES);
        print("Sounds", ForgeRegistries.SOUND_EVENTS);
        print("Particle types", ForgeRegistries.PARTICLE_TYPES);
        System.out.println("Wand-circle key mapping registered: " + (ModKeybindings.wandCircle() != null));

        ServerLevel server = new ServerLevel(Level.f_46428_, 1L);
        ClientLevel client = new ClientLevel(Level.f_46428_, 1L);
        Vec3 origin = new Vec3(0.5D, 64.0D, 0.5D);
        // The server level gets the short overload, while the client overload is passed 0.0F and
        // false explicitly.
        SoulSummonVFX.emitter(server, origin, SoulSummonVFX.Emitter.CUBE_SPAWN);
        SoulSummonVFX.emitter(client, origin, SoulSummonVFX.Emitter.CUBE_SPAWN, 0.0F, false);
        for (int tick = 1; tick <= 20; tick++) {
            server.tick();
            client.tick();
            // Reports at ticks 5, 10, 15 and 20, giving four lines.
            if (tick % 5 == 0) {
                System.out.println("tick " + tick + ": " + client.particles().size() + " particles on the client");
            }
        }
        // Reads element 0 of sentParticles, so this line throws when the server sent no packet.
        System.out.println("The server sent " + server.sentParticles.size() + " particle packet(s): "
                + BuiltInRegistries.f_257034_.m_7981_(server.sentParticles.get(0).options().m_6012_()));
    }

    private static void print(String what, IForgeRegistry<?> registry) {
        System.out.println(what + ":");
        for (ResourceLocation id : registry.vanilla().m_6566_()) {
            // Prints only ids whose m_135827_ equals Goety.MOD_ID, each indented by two spaces.
            if (id.m_135827_().equals(Goety.MOD_ID)) {
                System.out.println("  " + id);
            }
        }
    }
}
