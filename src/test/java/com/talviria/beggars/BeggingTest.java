/*
 * These tests run whole begs end to end through the client, the packets and the server that Game
 * sets up. Holding the use key while sneaking at a mob starts a charge. The tests then check
 * rewards, effects, glowing, frozen AI, cancelling, the refusal reasons, the overlay, the attack
 * protection and the config values. Because a beg completes after real time passes, the tests wait
 * with tickUntil on the chat messages the player has received.
 */
package com.talviria.beggars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.talviria.beggars.effects.ModEffects;
import com.talviria.beggars.events.BeggingHandler;
import com.talviria.beggars.events.ClientBeggingHandler;
import com.talviria.beggars.items.ModItems;
import com.talviria.beggars.network.Networking;
import com.talviria.beggars.network.packets.BeggingStartPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

class BeggingTest extends Game {
    /**
     * The refusal the server sends while the cow is still marked as having given.
     */
    static final String GENEROUS = "§ccow 已经慷慨解囊了，暂时不想再给。";
    /**
     * The cow's own reward table plus the plains items, which are all that a normal beg in these
     * tests may hand out.
     */
    static final Set<String> COW_AND_PLAINS = Set.of("beef", "leather", "milk_bucket", "bone", "wheat_seeds", "grass", "poppy");
    /**
     * The pools that a special reward draws from.
     */
    static final Set<String> COMMON_AND_RARE = Set.of("iron_ingot", "gold_ingot", "redstone", "lapis_lazuli", "quartz", "coal",
            "copper_ingot", "amethyst_shard", "ender_pearl", "blaze_rod", "ghast_tear", "enchanted_book", "diamond", "emerald");

    BeggingTest() throws IOException {
    }

    @Test
    void beggingACowFromTheClientGivesItsRewardsAndMarksIt() {
        beg(cow);
        // The cow glows only while the charge runs.
        assertTrue(cow.hasGlowingTag());
        tickUntil(() -> count(SUCCESS) == 1);

        assertFalse(rewards(player).isEmpty());
        rewards(player).forEach(stack -> assertTrue(COW_AND_PLAINS.contains(id(stack)), stack::toString));
        // The player receives the effect whose duration regenDuration sets, which is checked at
        // the config test.
        assertTrue(player.m_21023_(MobEffects.f_19605_));
        assertTrue(cow.m_21023_(ModEffects.GENEROUS.get()));
        assertFalse(cow.hasGlowingTag());

        // After a beg the cow's AI stays off for a while. After 2.5 seconds it is still off,
        // because turning it back on waits for a server tick.
        assertTrue(cow.isNoAi());
        sleep(2500);
        assertTrue(cow.isNoAi(), "its AI comes back on the server thread only");
        server.tick();
        assertFalse(cow.isNoAi());

        // The use key is still held from holdUse, so aiming at the cow again makes the client
        // start another beg, and the server refuses it with GENEROUS.
        MC.f_91077_ = new EntityHitResult(cow);
        tickUntil(() -> lastMessage().equals(GENEROUS));
    }

    @Test
    void aStartHandledJustAsTheWaitEndsReplacesTheOldBeg() {
        beg(cow);
        Mob other = mob("cow", -3);
        // A second start arrives while the first charge is running. The server handles it only on
        // the tick after the 3.5-second sleep, that is, just as the first wait has ended.
        Networking.CHANNEL.sendToServer(new BeggingStartPacket(other.m_19879_()));
        sleep(3500);
        server.tick();
        // The new start replaces the first beg, so the first beg yields no success, and only the
        // second cow ends up marked.
        assertEquals(0, count(SUCCESS), "the replaced beg gives nothing");
        assertTrue(other.hasGlowingTag());
        tickUntil(() -> count(SUCCESS) == 1);
        assertTrue(other.m_21023_(ModEffects.GENEROUS.get()));
        assertFalse(cow.m_21023_(ModEffects.GENEROUS.get()));
    }

    @Test
    void aStartPacketIsRefusedWithItsReason() {
        // The first tick puts the bowl into slot 0. The refusal reasons are then checked one at a
        // time: not sneaking, then a cow 7 blocks away against the 6-block limit, then slot 1
        // selected instead of the bowl.
        tick();
        assertEquals("§c乞讨失败: 未蹲下（请按住 Shift）", send(cow));
        player.setShiftKeyDown(true);
        assertEquals("§c乞讨失败: 距离过远（需要 ≤6 格）", send(mob("cow", 7)));
        player.m_150109_().selected = 1;
        assertEquals("§c乞讨失败: 未手持乞讨碗（请选中第一格）", send(cow));
        // Slot 40 is the offhand.
        player.m_150109_().m_6836_(40, new ItemStack(ModItems.BEGGING_BOWL.get()));
        assertTrue(send(cow).contains(STARTED), "a bowl in the offhand is enough");

        player.m_150109_().selected = 0;
        Mob generous = mob("cow", 2);
        // A mob that carries the generous effect is refused, and it gives nothing.
        generous.m_7292_(new MobEffectInstance(ModEffects.GENEROUS.get(), 100, 0));
        assertEquals(GENEROUS, send(generous));
        assertTrue(rewards(player).isEmpty());
    }

    @Test
    void releasingTheKeyCancelsAndSwitchingSlotsInterrupts() {
        holdUse(cow);
        // Releasing the use key during the charge ends the beg with the cancel message and removes
        // the glow.
        MC.f_91066_.f_92095_.setDown(false);
        tickUntil(() -> count("§e乞讨已取消") == 1);
        assertFalse(cow.hasGlowingTag());

        beg(cow);
        // Switching away from the bowl during the charge interrupts the beg, and no reward is
        // given.
        player.m_150109_().selected = 1;
        tickUntil(() -> lastMessage().equals("§c乞讨中断: 未手持乞讨碗（请选中第一格）"));
        assertFalse(cow.hasGlowingTag());
        assertTrue(rewards(player).isEmpty());
    }

    @Test
    void theOverlayShowsTheChargeAndNothingWithoutOne() {
        tick();
        BufferedImage idle = MC.render();
        // With no charge running, every pixel stays black, so the overlay draws nothing.
        for (int x = 0; x < idle.getWidth(); x++) {
            for (int y = 0; y < idle.getHeight(); y++) assertEquals(0, idle.getRGB(x, y) & 0xFFFFFF);
        }

        holdUse(cow);
        for (int i = 0; i < 20; i++) tick();
        BufferedImage frame = MC.render();
        int w = frame.getWidth(), h = frame.getHeight();
        // The border's alpha scales 0–60 charge ticks onto 0–150. For example, 30 ticks gives
        // 30/60*150 = 75. The lowest byte of the pixel is its blue channel, and the check allows
        // ±1 for rounding.
        int alpha = (int) (ClientBeggingHandler.chargeTicks / 60F * 150);
        // render posts one event for each vanilla overlay. A border drawn on every one of those
        // events would no longer match this value.
        assertEquals(alpha, frame.getRGB(0, h / 2) & 0xFF, 1, "the border, drawn once a frame");
        boolean countdown = false;
        // The countdown counts as drawn if any pure white pixel lies in the 20×10 box just above
        // the centre of the screen.
        for (int x = w / 2 - 10; x < w / 2 + 10; x++) {
            for (int y = h / 2 - 20; y < h / 2 - 10; y++) countdown |= (frame.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF;
        }
        assertTrue(countdown, "the countdown above the crosshair");
    }

    @Test
    void theTargetIsSafeFromItsBeggarDuringTheChargeOnly() {
        Player other = add(new ServerPlayer(level, "Other"), -1);
        beg(cow);
        // post returns true when the event was cancelled. Only the beggar's own attack is
        // cancelled, and only until the beg succeeds.
        assertTrue(post(new LivingAttackEvent(cow, new DamageSource(player))));
        assertFalse(post(new LivingAttackEvent(cow, new DamageSource(other))));
        tickUntil(() -> count(SUCCESS) == 1);
        assertFalse(post(new LivingAttackEvent(cow, new DamageSource(player))));
    }

    @Test
    void theConfigFileSetsWhatTheModUses() throws IOException {
        // A randomReplaceChance of 1.0 makes the special reward certain. maxTotal = 500 is out of
        // range, so the default of 30 is read instead.
        config("randomReplaceChance = 1.0", "regenDuration = 200", "maxTotal = 500");
        assertEquals(30, Config.COMMON.maxTotal.get(), "out of range: the default");
        beg(cow);
        tickUntil(() -> count(SUCCESS) == 1);
        assertEquals(1, count("§6你获得了意外的恩赐！"));
        int left = player.getEffect(MobEffects.f_19605_).getDuration();
        // A few ticks pass between the success and this read, so up to 10 ticks of the 200 may
        // already have run out.
        assertTrue(left > 190 && left <= 200, "regeneration left: " + left);
    }

    @Test
    void aSpecialRewardIsThreeToFiveStacksFromThePoolsWithPlainBooks() throws IOException {
        config("randomReplaceChance = 1.0");
        List<Player> players = new ArrayList<>();
        List<Mob> cows = new ArrayList<>();
        // The beggars stand 20 blocks apart, each with a cow 3 blocks away. Each pair is therefore
        // far beyond the 6-block reach of every other pair.
        for (int i = 1; i <= 100; i++) {
            players.add(add(new ServerPlayer(level, "Beggar" + i), 20 * i));
            cows.add(mob("cow", 20 * i + 3));
            players.get(i - 1).setShiftKeyDown(true);
        }
        tick();
        // startBegging is called directly, so no packet or held key is involved.
        for (int i = 0; i < players.size(); i++) BeggingHandler.startBegging(players.get(i), cows.get(i));
        tickUntil(() -> players.stream().allMatch(p -> p.messages.contains("§6你获得了意外的恩赐！")));

        int books = 0;
        for (Player beggar : players) {
            List<ItemStack> rewards = rewards(beggar);
            assertTrue(rewards.size() >= 3 && rewards.size() <= 5, rewards::toString);
            for (ItemStack stack : rewards) {
                assertTrue(COMMON_AND_RARE.contains(id(stack)), stack::toString);
                if (!id(stack).equals("enchanted_book")) continue;
                EnchantmentInstance book = EnchantedBookItem.getEnchantments(stack).get(0);
                assertFalse(book.enchantment().m_6591_() || book.enchantment().m_6589_());
                // The book's level has to lie between the enchantment's two level bounds.
                assertTrue(book.level() >= book.enchantment().m_44702_() && book.level() <= book.enchantment().m_6586_());
                books++;
            }
        }
        assertTrue(books > 0);
    }

    @Test
    void theStoredEndTimeRefusesUntilItHasPassed() {
        tick();
        player.setShiftKeyDown(true);
        // The end time is stored two game ticks ahead. The tick that the first send runs still
        // falls before it. After two more ticks it has passed, and the start that follows also
        // removes the key.
        cow.getPersistentData().m_128356_("BeggarsGenerousEnd", level.m_46467_() + 2);
        assertEquals(GENEROUS, send(cow));
        server.tick();
        assertTrue(send(cow).contains(STARTED));
        assertFalse(cow.getPersistentData().m_128441_("BeggarsGenerousEnd"));
    }
}
