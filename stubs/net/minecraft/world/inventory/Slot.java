// Stand-in for Minecraft 1.20.1: Slot, one place in a container menu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack item;

    public Slot(ItemStack item) {
        this.item = item;
    }

    /**
     * Holds its own stack, unlike Minecraft, where set writes through to the container.
     */
    public ItemStack m_7993_() { // getItem
        return item;
    }

    public void m_5852_(ItemStack item) { // set
        this.item = item;
    }
}
