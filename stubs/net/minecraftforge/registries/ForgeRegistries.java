// Stand-in for Forge's ForgeRegistries: the registries the mod's registers fill, in Forge's registration order.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * Unlike Forge's, which wrap the game's registries, these are new ones; particle types alone
     * use a built-in registry.
     */
    public static final IForgeRegistry<Block> BLOCKS = vanilla(new Registry<>());
    public static final IForgeRegistry<Item> ITEMS = vanilla(new Registry<>());
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = vanilla(new Registry<>());
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = vanilla(new Registry<>());
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = vanilla(new Registry<>());
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = () -> BuiltInRegistries.f_257034_;

    private static <T> IForgeRegistry<T> vanilla(Registry<T> registry) {
        return () -> registry;
    }
}
