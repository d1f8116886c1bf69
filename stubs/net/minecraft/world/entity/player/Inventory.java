// Stand-in for Minecraft 1.20.1: Inventory, a player's 41 slots: 36 main (0 to 8 the hotbar), 4 armour, the offhand (40).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SLOTS = 36;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.f_41583_));
    /** The hotbar slot in the main hand. */
    public int selected;

    public ItemStack m_36056_() { // getSelected
        return items.get(selected);
    }

    public ItemStack m_8020_(int slot) { // getItem
        return items.get(slot);
    }

    public void m_6836_(int slot, ItemStack stack) { // setItem
        items.set(slot, stack);
    }

    public int m_6643_() { // getContainerSize
        return items.size();
    }

    /** add: fills stacks of the same item, then empty main slots; the stack shrinks by what was placed. */
    public boolean m_36054_(ItemStack stack) {
        // Goes through slots 0 to 35 in order; the game's tops up the selected slot and the
        // offhand first.
        for (int slot = 0; slot < MAIN_SLOTS && !stack.m_41619_(); slot++) {
            ItemStack held = items.get(slot);
            if (!held.m_41619_() && held.isSameItemSameTags(stack)) move(stack, held);
        }
        for (int slot = 0; slot < MAIN_SLOTS && !stack.m_41619_(); slot++) {
            if (!items.get(slot).m_41619_()) continue;
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(0);
            items.set(slot, placed);
            move(stack, placed);
        }
        return stack.m_41619_();
    }

    private static void move(ItemStack from, ItemStack to) {
        int moved = Math.min(from.m_41613_(), to.m_41741_() - to.m_41613_());
        to.m_41764_(to.m_41613_() + moved);
        from.m_41764_(from.m_41613_() - moved);
    }
}
