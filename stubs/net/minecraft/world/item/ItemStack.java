// Stand-in for Minecraft 1.20.1: ItemStack, a count of one item.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0); // EMPTY
    private final Item item;
    private int count;
    final List<EnchantmentInstance> storedEnchantments = new ArrayList<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public int m_41613_() { // getCount
        return m_41619_() ? 0 : count;
    }

    public boolean m_41619_() { // isEmpty
        return item == Items.AIR || count <= 0;
    }

    public Item m_41720_() { // getItem
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41741_() { // getMaxStackSize
        return item.maxStackSize;
    }

    public void m_41764_(int count) { // setCount
        this.count = count;
    }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.storedEnchantments.addAll(storedEnchantments);
        return copy;
    }

    public boolean m_204117_(TagKey<Item> tag) { // is
        // Checks the stored item even on an empty stack, where Minecraft checks getItem(), which
        // is air then.
        return tag.contains(BuiltInRegistries.f_257033_.m_7981_(item));
    }

    /** Whether the two stacks may stand in one slot. */
    public boolean isSameItemSameTags(ItemStack other) {
        // Compares only the stored enchantments, where Minecraft compares the whole tag.
        return item == other.item && storedEnchantments.equals(other.storedEnchantments);
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.f_257033_.m_7981_(item);
    }
}
