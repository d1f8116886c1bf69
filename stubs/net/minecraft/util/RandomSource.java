// Stand-in for Minecraft 1.20.1: RandomSource, a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random = new Random();

    public static RandomSource create() {
        return new RandomSource();
    }

    public float m_188501_() { // nextFloat
        return random.nextFloat();
    }

    public int m_188503_(int bound) { // nextInt
        return random.nextInt(bound);
    }

    public long m_188505_() { // nextLong
        return random.nextLong();
    }
}
