// Stand-in for Forge's mod loading: constructs the @Mod class, registers its @Mod.EventBusSubscriber classes and
// fires the registration, common set-up and client set-up events on its bus; loads the configs the mod registered.
package net.minecraftforge.fml;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    /** Loads the mod whose @Mod class this is, as Forge does on the given side. */
    public static <T> T load(Class<T> modClass, Dist dist) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = new FMLJavaModLoadingContext(IEventBus.create()).getModEventBus();
        T mod = modClass.getDeclaredConstructor().newInstance();
        // The configs the mod registered are loaded; a new config file holds their defaults.
        ModLoadingContext.get().configs.forEach(config -> config.spec().load());
        for (Class<?> type : classesBeside(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (Field field : ForgeRegistries.class.getFields()) {
            modBus.post(new RegisterEvent((IForgeRegistry<?>) field.get(null)));
        }
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().keyMappings));
            modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
        }
        return mod;
    }

    /** Every class in the mod class's package and below, from the folder or jar it was loaded from. */
    private static List<Class<?>> classesBeside(Class<?> modClass) throws Exception {
        Path source = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        String packagePath = modClass.getPackageName().replace('.', '/');
        List<Class<?>> classes = new ArrayList<>();
        try (FileSystem jar = Files.isDirectory(source) ? null : FileSystems.newFileSystem(URI.create("jar:" + source.toUri()), java.util.Map.of())) {
            Path root = jar == null ? source : jar.getPath("/");
            try (Stream<Path> files = Files.walk(root.resolve(packagePath))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace('\\', '/');
                    if (name.endsWith(".class")) {
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                                modClass.getClassLoader()));
                    }
                }
            }
        }
        return classes;
    }
}
