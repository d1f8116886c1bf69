// Stand-in for Minecraft 1.20.1: SoundSource, the volume slider a sound goes by.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
