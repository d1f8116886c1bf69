/*
 * Stops any item in the item tag BeggarsMod.id("disabled_tools") from breaking blocks with the
 * main hand and from right-click use in the air or on blocks. Each time it cancels the event and
 * sends the translatable key message.beggars.tool_disabled. The item list comes from the tag's
 * data, not from code. All three handlers run at HIGHEST priority and share isDisabledTool.
 */
package com.talviria.beggars.events;

import com.talviria.beggars.BeggarsMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ToolDisableHandler {

    /**
     * Built once from BeggarsMod.id and the Registries key. This constant names the tag, and the
     * tag's data supplies its members.
     */
    private static final TagKey<Item> DISABLED_TAG =
            TagKey.m_203882_(
                    Registries.f_256913_,
                    BeggarsMod.id("disabled_tools")
            );

    // 禁止用主手中的禁用工具挖掘方块
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only the main-hand stack is checked, so a tagged item in the off hand does not stop
        // breaking.
        ItemStack stack = event.getPlayer().m_21205_();

        if (isDisabledTool(stack)) {
            event.setCanceled(true);

            event.getPlayer().m_5661_(
                    Component.m_237115_("message.beggars.tool_disabled"),
                    true
            );
        }
    }

    // 禁止在空气中使用（右键）
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onItemUse(PlayerInteractEvent.RightClickItem event) {
        // Right-click events report the stack of the hand used, so here, unlike in onBlockBreak,
        // an off-hand tagged item is blocked too.
        if (isDisabledTool(event.getItemStack())) {
            event.setCanceled(true);

            event.getEntity().m_5661_(
                    Component.m_237115_("message.beggars.tool_disabled"),
                    true
            );
        }
    }

    // 禁止对方块交互
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        if (isDisabledTool(event.getItemStack())) {
            event.setCanceled(true);

            event.getEntity().m_5661_(
                    Component.m_237115_("message.beggars.tool_disabled"),
                    true
            );
        }
    }

    private boolean isDisabledTool(ItemStack stack) {
        // An empty stack is never treated as disabled, because the tag test is reached only for
        // non-empty stacks.
        return !stack.m_41619_() && stack.m_204117_(DISABLED_TAG);
    }
}
