// Stand-in for Minecraft 1.20.1: Enchantment, its levels and whether it is treasure-only or a curse.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final int minLevel;
    private final int maxLevel;
    private final boolean treasureOnly;
    private final boolean curse;

    public Enchantment(int minLevel, int maxLevel, boolean treasureOnly, boolean curse) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.treasureOnly = treasureOnly;
        this.curse = curse;
    }

    public int m_44702_() { // getMinLevel
        return minLevel;
    }

    public int m_6586_() { // getMaxLevel
        return maxLevel;
    }

    public boolean m_6589_() { // isCurse
        return curse;
    }

    public boolean m_6591_() { // isTreasureOnly
        return treasureOnly;
    }
}
