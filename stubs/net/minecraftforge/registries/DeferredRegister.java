// Stand-in for Forge 47: DeferredRegister, entries made and registered when the mod bus fires registration.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.add(() -> {
            object.value = supplier.get();
            registry.register(new ResourceLocation(modId, name), object.value);
        });
        return object;
    }

    public void register(IEventBus bus) {
        // Unlike Forge, which fills entries only when its own registry's event fires, this stub
        // runs every entry on each RegisterEvent.
        bus.addListener((RegisterEvent event) -> entries.forEach(Runnable::run));
    }
}
