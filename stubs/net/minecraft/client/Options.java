// Stand-in for Minecraft 1.20.1: Options, the client's key bindings.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92095_ = new KeyMapping(); // keyUse
}
