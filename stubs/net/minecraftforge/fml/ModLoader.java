// Stand-in for Forge 47: ModLoader, the host's part of loading one mod on one side.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static Path configFolder;

    /**
     * Constructs the @Mod class, subscribes its EventBusSubscriber classes for the side, fires registration,
     * loads the configs from the game folder's config/ and fires common setup, running the work enqueued on it.
     */
    public static Object load(Class<?> modClass, Dist dist, Path gameFolder) throws Exception {
        IEventBus modEventBus = new EventBus();
        FMLJavaModLoadingContext.set(modEventBus);
        ModLoadingContext.current = new ModLoadingContext();
        Object mod = modClass.getConstructor().newInstance();
        String modId = modClass.getAnnotation(Mod.class).value();
        for (Class<?> type : classesBeside(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                // Always the Forge bus, since this stub offers no bus choice.
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        // One RegisterEvent covers all registries; Forge fires one per registry.
        modEventBus.post(new RegisterEvent());
        configFolder = gameFolder.resolve("config");
        loadConfigs();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modEventBus.post(setup);
        // Queued work runs at once here, in the order it was queued.
        setup.runEnqueuedWork();
        return mod;
    }

    /** Reads the registered config files again, as Forge does when one changes. */
    public static void loadConfigs() throws IOException {
        Files.createDirectories(configFolder);
        for (ModConfig config : ModLoadingContext.current.configs) config.spec().load(configFolder.resolve(config.fileName()));
    }

    /** The classes in the mod class's package and below, in its folder or jar. */
    private static List<Class<?>> classesBeside(Class<?> modClass) throws IOException, URISyntaxException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path top = Files.isDirectory(root) ? root : FileSystems.newFileSystem(root).getPath("/");
        try (Stream<Path> files = Files.walk(top.resolve(modClass.getPackageName().replace('.', '/')))) {
            return files.map(file -> top.relativize(file).toString())
                    .filter(name -> name.endsWith(".class"))
                    .<Class<?>>map(name -> {
                        try {
                            return Class.forName(name.replace('/', '.').replaceAll("\\.class$", ""), false, modClass.getClassLoader());
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    }).toList();
        }
    }
}
