/*
 * Pins a single BEGGING_BOWL in the player's first inventory slot (index 0) and keeps it from
 * leaving. The end-of-tick handler moves a bowl into slot 0 or creates one, then clears any extra
 * copies. The other handlers cancel tossing it, cancel block, entity and item right-clicks whose
 * event stack is a bowl, clear it from every slot of a closed container, and remove it from a dead
 * player's drops. Each check compares the stack's item to the one registered BEGGING_BOWL.
 * Instance listeners need an instance registered on the event bus.
 */
package com.talviria.beggars.events;

import com.talviria.beggars.items.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ItemLockHandler {

    // =====================
    // 玩家 Tick 事件：锁定乞讨碗
    // =====================
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase keeps the swap to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player == null || player.m_9236_().f_46443_) return;

        ItemStack firstSlot = player.m_150109_().m_8020_(0);

        // 如果第一格不是乞讨碗，尝试从背包中切回来
        if (firstSlot.m_41619_() || firstSlot.m_41720_() != ModItems.BEGGING_BOWL.get()) {
            // -1 means no bowl was found. The scan stops at the lowest index, so with bowls in
            // slots 5 and 9, slot 5 is the one moved.
            int bowlSlot = -1;

            // 从第二格开始查找背包其余格子
            for (int i = 1; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (!stack.m_41619_() && stack.m_41720_() == ModItems.BEGGING_BOWL.get()) {
                    bowlSlot = i;
                    break;
                }
            }

            // The old stack is captured before slot 0 is overwritten, so it can be added back to
            // the inventory below.
            ItemStack oldFirstSlot = firstSlot.m_41777_();

            if (bowlSlot != -1) {
                // 把乞讨碗放到第一格
                player.m_150109_().m_6836_(0, player.m_150109_().m_8020_(bowlSlot));
                // Slot 0 is filled before bowlSlot is cleared. Reversing the two lines would read
                // the already-cleared slot.
                player.m_150109_().m_6836_(bowlSlot, ItemStack.f_41583_);
            } else {
                // 背包没有，创建一个新的乞讨碗
                player.m_150109_().m_6836_(0, new ItemStack(ModItems.BEGGING_BOWL.get()));
            }

            // 将原第一格物品放回背包，放不下则丢出
            if (!oldFirstSlot.m_41619_() && !player.m_150109_().m_36054_(oldFirstSlot)) {
                // This is reached only when the add call returns false. The displaced item then
                // goes to m_36176_ instead of disappearing.
                player.m_36176_(oldFirstSlot, false);
            }
        } else {
            // 第一格已经是乞讨碗，清理背包里的额外乞讨碗
            for (int i = 1; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (!stack.m_41619_() && stack.m_41720_() == ModItems.BEGGING_BOWL.get()) {
                    // Extra bowls are deleted, not moved, so after this tick only the bowl in slot
                    // 0 remains.
                    player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
    }

    // =====================
    // 禁止丢弃乞讨碗
    // =====================
    @SubscribeEvent
    public void onItemToss(ItemTossEvent event) {
        // The check reads the stack held by the tossed item entity.
        ItemStack stack = event.getEntity().m_32055_();
        if (!stack.m_41619_() && stack.m_41720_() == ModItems.BEGGING_BOWL.get()) {
            event.setCanceled(true);
            event.getPlayer().m_5661_(Component.m_237113_("你不能丢弃乞讨碗！"), true);
        }
    }

    // =====================
    // 禁止右键方块/实体/使用物品（防止放置、打开GUI或其他交互）
    // =====================
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // HIGHEST priority places this cancel ahead of default-priority listeners such as
        // CraftingDisableHandler's.
        if (isHoldingBowl(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (isHoldingBowl(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // This checks the stack the event reports for the hand used, so a bowl in either hand is
        // caught.
        if (isHoldingBowl(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    // =====================
    // 禁止乞讨碗被放入容器
    // =====================
    @SubscribeEvent
    public void onContainerClose(PlayerContainerEvent.Close event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().f_46443_) return;

        AbstractContainerMenu container = event.getContainer();
        if (container == null) return;

        // Every slot in f_38839_ is checked, and each matching slot is cleared with its own
        // message. Two bowls produce two messages.
        for (int i = 0; i < container.f_38839_.size(); i++) {
            Slot slot = container.m_38853_(i);
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_() && stack.m_41720_() == ModItems.BEGGING_BOWL.get()) {
                slot.m_5852_(ItemStack.f_41583_);
                player.m_5661_(Component.m_237113_("乞讨碗已被移除！"), true);
            }
        }
    }

    // =====================
    // 禁止乞讨碗在死亡时掉落
    // =====================
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        // Only player deaths are filtered. removeIf drops every bowl entity from the list, and the
        // tick handler supplies a new bowl whenever slot 0 lacks one.
        if (event.getEntity() instanceof Player) {
            event.getDrops().removeIf(drop -> {
                ItemStack stack = drop.m_32055_();
                return !stack.m_41619_() && stack.m_41720_() == ModItems.BEGGING_BOWL.get();
            });
        }
    }

    // =====================
    // 辅助方法：判断玩家手持乞讨碗
    // =====================
    private boolean isHoldingBowl(ItemStack stack) {
        // Shared by the three right-click handlers. An empty stack is never counted as a bowl.
        return !stack.m_41619_() && stack.m_41720_() == ModItems.BEGGING_BOWL.get();
    }
}
