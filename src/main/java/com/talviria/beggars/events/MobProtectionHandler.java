/*
 * Keeps a static map from a mob's UUID to one player's UUID. A LivingAttackEvent is cancelled only
 * when the target is in the map and the source's m_7639_ result is a Player with the stored UUID.
 * Any other attacker, and any player not stored for that mob, is left alone. protectMob and
 * unprotectMob are the only writers.
 */
package com.talviria.beggars.events;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MobProtectionHandler {

    // Key 是被保护生物的 UUID，Value 是保护者的 UUID 或 Owner
    private static final Map<UUID, UUID> protectedMobs = new ConcurrentHashMap<>();

    // 方法：添加保护
    public static void protectMob(UUID mobUUID, UUID playerUUID) {
        // Each mob has one player. A second call for the same mob replaces the earlier player.
        protectedMobs.put(mobUUID, playerUUID);
    }

    // 方法：移除保护
    public static void unprotectMob(UUID mobUUID) {
        // Removing a mob that is not in the map does nothing.
        protectedMobs.remove(mobUUID);
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        LivingEntity target = event.getEntity();

        if (target == null) return;

        UUID targetUUID = target.m_20148_();

        // 检查这个生物是不是保护名单里的
        if (protectedMobs.containsKey(targetUUID)) {

            // 获取攻击者
            if (event.getSource().m_7639_() instanceof Player player) {
                UUID playerUUID = player.m_20148_();

                // 检查攻击者是不是存储值的 Owner
                if (playerUUID.equals(protectedMobs.get(targetUUID))) {
                    // 如果是 Owner，取消攻击
                    event.setCanceled(true);
                }
            }
        }
    }
}
