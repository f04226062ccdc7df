// Stand-in for Forge's DeferredRegister: values registered when their registry's RegisterEvent fires on the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (this.seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries after the RegisterEvent has fired");
        }
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(this.modid, name));
        // Unlike Forge, which throws on a name already registered here, the stub keeps a repeated
        // name as a separate entry.
        this.entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.register(new Object() {
            @SubscribeEvent
            public void addEntries(RegisterEvent event) {
                if (event.getForgeRegistry() == DeferredRegister.this.registry) {
                    DeferredRegister.this.seenRegisterEvent = true;
                    DeferredRegister.this.entries.forEach((object, supplier) -> {
                        T value = supplier.get();
                        DeferredRegister.this.registry.vanilla().register(object.getId(), value);
                        object.bind(value);
                    });
                }
            }
        });
    }
}
