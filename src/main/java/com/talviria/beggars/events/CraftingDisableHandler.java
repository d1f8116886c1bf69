/*
 * Cancels every right-click on a block whose block is Blocks.f_50091_ and passes a fixed text
 * component to the player. The method has no static subscriber annotation, so it runs only when an
 * instance is registered on the event bus.
 */
package com.talviria.beggars.events;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CraftingDisableHandler {

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level world = event.getLevel();
        BlockState state = world.m_8055_(event.getPos());

        if (state.m_60734_() == Blocks.f_50091_) {
            // The cancel runs at default priority, so higher-priority listeners see the event
            // first.
            event.setCanceled(true);
            event.getEntity().m_5661_(
                    Component.m_237113_("你不能使用工作台！"),
                    true
            );
        }
    }
}
