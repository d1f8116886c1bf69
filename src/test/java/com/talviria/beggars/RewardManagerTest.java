/*
 * These tests call generateRewards directly 200 times per case. Every stack has to fit its maximum
 * stack size, and every item id has to come from an allowed set. The cases cover a cow in the
 * plains, the Nether and the End, two villager professions, and a wolf, which falls back to bread
 * and apples. Game sets randomReplaceChance to 0, so no roll turns into a special reward.
 */
package com.talviria.beggars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.talviria.beggars.rewards.RewardManager;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

class RewardManagerTest extends Game {
    /**
     * The cow's own table, without the plains items that BeggingTest adds.
     */
    static final Set<String> COW = Set.of("beef", "leather", "milk_bucket", "bone");

    RewardManagerTest() throws IOException {
    }

    /** 200 rolls of the target's rewards: each stack within its maximum and, unless allowed is null, one of those. */
    List<List<ItemStack>> roll(LivingEntity target, Set<String> allowed) {
        List<List<ItemStack>> rolls = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            List<ItemStack> rewards = RewardManager.generateRewards(target, (ServerLevel) target.m_9236_(), player);
            for (ItemStack stack : rewards) {
                // The stack count must never exceed the item's maximum stack size.
                assertTrue(stack.m_41613_() <= stack.m_41741_(), stack::toString);
                assertTrue(allowed == null || allowed.contains(id(stack)), stack::toString);
            }
            rolls.add(rewards);
        }
        return rolls;
    }

    @Test
    void aCowInThePlainsGivesItsTableAndPlainsItemsWithinTheTotals() {
        for (List<ItemStack> rewards : roll(cow, BeggingTest.COW_AND_PLAINS)) {
            int total = rewards.stream().mapToInt(ItemStack::m_41613_).sum();
            // The rolled stacks together must hold from 10 to 30 items, which matches the default
            // minTotal and maxTotal.
            assertTrue(total >= 10 && total <= 30, rewards::toString);
        }
    }

    @Test
    void theNetherAndTheEndAddTheirItems() {
        assertDimensionAdds(Level.f_46429_, "nether_wastes", "gold_nugget", "quartz");
        assertDimensionAdds(Level.f_46430_, "the_end", "ender_pearl", "chorus_fruit");
    }

    void assertDimensionAdds(ResourceKey<Level> dimension, String biome, String first, String second) {
        // The cow is given a fresh level of the given dimension and biome but is never added to
        // it.
        Mob target = new Mob(EntityType.byString("cow"), new ServerLevel(server, dimension, biome));
        Set<String> allowed = new HashSet<>(COW);
        allowed.addAll(List.of(first, second));
        for (List<ItemStack> rewards : roll(target, allowed)) {
            // Both of the dimension's items appear in every single roll, not just in some of them.
            assertTrue(rewards.stream().map(Game::id).toList().containsAll(List.of(first, second)), rewards::toString);
        }
    }

    @Test
    void villagersGiveByProfession() {
        Villager villager = add(new Villager(level), 2);
        villager.setVillagerData(new VillagerData(VillagerProfession.f_35590_));
        // For the first profession, only the allowed ids are checked.
        roll(villager, Set.of("wheat", "carrot", "potato", "bread", "melon_slice", "pumpkin", "emerald", "enchanted_book"));

        villager.setVillagerData(new VillagerData(VillagerProfession.f_35585_));
        for (List<ItemStack> rewards : roll(villager, Set.of("bread", "wheat", "carrot", "potato", "apple"))) {
            // For the second profession, each roll starts with 3 to 5 bread and then adds one or
            // two more stacks.
            assertEquals("bread", id(rewards.get(0)));
            assertTrue(rewards.get(0).m_41613_() >= 3 && rewards.get(0).m_41613_() <= 5, rewards::toString);
            assertTrue(rewards.size() == 2 || rewards.size() == 3, rewards::toString);
        }
    }

    @Test
    void anEntityWithNoTableGetsTheFallback() {
        for (List<ItemStack> rewards : roll(mob("wolf", 2), null)) {
            // The wolf has no table of its own. Every roll therefore starts with 5 bread and then
            // 3 apples, and holds at most 7 stacks.
            assertEquals("5 minecraft:bread", rewards.get(0).toString());
            assertEquals("3 minecraft:apple", rewards.get(1).toString());
            assertTrue(rewards.size() <= 7, rewards::toString);
        }
    }
}
