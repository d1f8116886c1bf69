// Stand-in for Forge 47: NetworkRegistry; in the single-player game both sides run the channel's version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Unlike Forge, which checks versions when connecting, this stub throws at creation.
        if (!clientAcceptedVersions.test(version.get()) || !serverAcceptedVersions.test(version.get())) {
            throw new IllegalStateException(name + ": version " + version.get() + " is not accepted on both sides");
        }
        return new SimpleChannel();
    }
}
