/*
 * Watches each client tick for the player sneaking and holding right-click with a begging bowl in
 * the selected slot while aiming at a living entity within 6. When this first happens it sends one
 * start packet. While started, it counts ticks and sends a cancel packet as soon as any condition
 * breaks, and after 60 ticks it resets without cancelling, leaving the server's delayed task to
 * finish the attempt.
 */
package com.talviria.beggars.events;

import com.talviria.beggars.BeggarsMod;
import com.talviria.beggars.items.ModItems;
import com.talviria.beggars.network.Networking;
import com.talviria.beggars.network.packets.BeggingCancelPacket;
import com.talviria.beggars.network.packets.BeggingStartPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BeggarsMod.MODID, value = Dist.CLIENT)
public class ClientBeggingHandler {
    /**
     * Ticks counted since the start packet was sent.
     */
    public static int chargeTicks = 0;
    private static Entity targetedEntity = null;
    public static boolean hasStarted = false;
    private static final int CHARGE_TICKS = 60; // 3秒

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase is handled, so each client tick counts once.
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // Only the selected slot counts here, while the server check accepts either hand, so a
        // bowl held only in the off hand never starts an attempt.
        boolean holdingBowl = player.m_150109_().m_36056_() != null && 
                             player.m_150109_().m_36056_().m_41720_() == ModItems.BEGGING_BOWL.get();
        boolean sneaking = player.m_6047_();
        boolean rightClick = mc.f_91066_.f_92095_.m_90857_();

        HitResult hit = mc.f_91077_;
        Entity target = null;
        if (hit != null && hit.m_6662_() == HitResult.Type.ENTITY) {
            target = ((EntityHitResult) hit).m_82443_();
        }
        boolean canStart = holdingBowl && sneaking && rightClick && target instanceof LivingEntity && 
                          player.m_20270_(target) <= 6.0f;

        if (hasStarted) {
            // 检查是否仍然持续满足条件
            if (!sneaking || !rightClick || targetedEntity == null || !targetedEntity.m_6084_() || 
                player.m_20270_(targetedEntity) > 6.0f) {
                // 中断
                Networking.CHANNEL.sendToServer(new BeggingCancelPacket());
                reset();
                return;
            }
            // 继续计数
            chargeTicks++;
            // After 60 ticks the state resets without sending a cancel. If the conditions still
            // hold on the next tick, a new start packet is sent.
            if (chargeTicks >= CHARGE_TICKS) {
                // 到达3秒，重置状态
                reset();
            }
        } else {
            if (canStart) {
                targetedEntity = target;
                Networking.CHANNEL.sendToServer(new BeggingStartPacket(target.m_19879_()));
                hasStarted = true;
                chargeTicks = 0;
                BeggarsMod.LOGGER.debug("客户端发送开始乞讨包");
            } else {
                reset();
            }
        }
    }

    private static void reset() {
        hasStarted = false;
        targetedEntity = null;
        chargeTicks = 0;
    }

}
