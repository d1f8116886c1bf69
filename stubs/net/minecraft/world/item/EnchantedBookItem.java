// Stand-in for Minecraft 1.20.1: EnchantedBookItem, the enchantments that a book stack stores.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public final class EnchantedBookItem {

    public static void m_41153_(ItemStack stack, EnchantmentInstance enchantment) { // addEnchantment
        // Appends even a duplicate, unlike Minecraft, which keeps one entry per enchantment at the
        // higher level.
        stack.storedEnchantments.add(enchantment);
    }

    public static List<EnchantmentInstance> getEnchantments(ItemStack stack) {
        return List.copyOf(stack.storedEnchantments);
    }
}
