// Stand-in for Forge 47: ModConfig, a config file that a mod registered.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {

    public enum Type { COMMON, CLIENT, SERVER }
}
