// Stand-in for Minecraft 1.20.1: CompoundTag, named numbers kept with an entity.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public void m_128356_(String key, long value) { // putLong
        values.put(key, value);
    }

    public void m_128405_(String key, int value) { // putInt
        values.put(key, value);
    }

    public boolean m_128441_(String key) { // contains
        return values.containsKey(key);
    }

    public int m_128451_(String key) { // getInt, 0 when absent
        return values.getOrDefault(key, 0).intValue();
    }

    public long m_128454_(String key) { // getLong, 0 when absent
        return values.getOrDefault(key, 0).longValue();
    }

    public void m_128473_(String key) { // remove
        values.remove(key);
    }
}
