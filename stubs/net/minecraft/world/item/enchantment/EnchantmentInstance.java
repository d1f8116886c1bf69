// Stand-in for Minecraft 1.20.1: EnchantmentInstance, an enchantment at one level.
package net.minecraft.world.item.enchantment;

/**
 * A record, so equal by enchantment and level, unlike Minecraft's class, which compares by
 * identity.
 */
public record EnchantmentInstance(Enchantment enchantment, int level) {
}
