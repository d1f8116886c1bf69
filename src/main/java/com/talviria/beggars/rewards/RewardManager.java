/*
 * Builds the list of item stacks a player receives from a targeted living entity. generateRewards
 * is the entry point. It first has loadDefaults fill the static entity and biome tables, if they
 * are not filled yet. Villagers go to generateVillagerRewards, and entities with no table entry go
 * to getFallbackRewards. Other entities get random picks from their entity entry, an optional
 * biome pick and a dimension bonus. That path, and the villager path for a listed profession, pass
 * their list through adjustTotal to move the summed count toward the configured minTotal and
 * maxTotal, then cut any stack above its m_41741_ limit down to that limit. All randomness is
 * drawn from the player's m_217043_ source.
 */
package com.talviria.beggars.rewards;

import com.talviria.beggars.BeggarsMod;
import com.talviria.beggars.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * All state is static and shared by every caller. The tables are filled once and never cleared, so
 * changes to loadDefaults take effect only when the class is loaded again.
 */
public class RewardManager {

    // 实体奖励配置
    private static Map<ResourceLocation, RewardEntry> entityRewards = new HashMap<>();
    // 生物群系奖励配置（作为补充）
    private static Map<ResourceLocation, RewardEntry> biomeRewards = new HashMap<>();

    /**
     * Set before any table is filled, so the body of loadDefaults runs once. Nothing in this class
     * resets it.
     */
    private static boolean loaded = false;
    /**
     * Holds one-count stacks and is read only by getFallbackRewards. It is filled at the end of
     * loadDefaults, and generateRewards calls loadDefaults before it can reach the fallback.
     */
    private static List<ItemStack> allVanillaItems = new ArrayList<>();

    /**
     * 加载默认配置
     */
    public static void loadDefaults() {
        // Every call after the first returns here at once, so generateRewards can call this on
        // each reward at little cost.
        if (loaded) return;
        loaded = true;
        // Each ItemEntry below pairs an item id with an inclusive minimum and maximum count.
        // Entity and biome keys must exactly match the registry names built in generateRewards,
        // for example minecraft:cow, or that entry is never read.
        BeggarsMod.LOGGER.info("加载默认奖励配置");

        // ========== 实体奖励配置（主要来源） ==========
        // 牛
        entityRewards.put(new ResourceLocation("minecraft:cow"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:beef", 3, 6),
                new ItemEntry("minecraft:leather", 2, 4),
                new ItemEntry("minecraft:milk_bucket", 1, 1),   // 牛奶桶限1个
                new ItemEntry("minecraft:bone", 1, 2)
        )));
        // 羊
        entityRewards.put(new ResourceLocation("minecraft:sheep"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:mutton", 3, 5),
                new ItemEntry("minecraft:white_wool", 2, 4),
                new ItemEntry("minecraft:black_wool", 1, 2)
        )));
        // 猪
        entityRewards.put(new ResourceLocation("minecraft:pig"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:porkchop", 3, 5),
                new ItemEntry("minecraft:leather", 1, 2),
                new ItemEntry("minecraft:carrot", 2, 4)
        )));
        // 鸡
        entityRewards.put(new ResourceLocation("minecraft:chicken"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:chicken", 3, 5),
                new ItemEntry("minecraft:feather", 2, 4),
                new ItemEntry("minecraft:egg", 2, 4)
        )));
        // 兔子
        entityRewards.put(new ResourceLocation("minecraft:rabbit"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:rabbit", 2, 4),
                new ItemEntry("minecraft:rabbit_foot", 1, 1),
                new ItemEntry("minecraft:rabbit_hide", 2, 4)
        )));
        // 僵尸
        entityRewards.put(new ResourceLocation("minecraft:zombie"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:rotten_flesh", 4, 8),
                new ItemEntry("minecraft:bone", 2, 4),
                new ItemEntry("minecraft:iron_ingot", 1, 2),
                new ItemEntry("minecraft:carrot", 1, 3)
        )));
        // 骷髅
        entityRewards.put(new ResourceLocation("minecraft:skeleton"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:bone", 3, 6),
                new ItemEntry("minecraft:arrow", 4, 8),
                new ItemEntry("minecraft:bow", 1, 1)
        )));
        // 苦力怕
        entityRewards.put(new ResourceLocation("minecraft:creeper"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:gunpowder", 3, 6),
                new ItemEntry("minecraft:tnt", 1, 1)
        )));
        // 蜘蛛
        entityRewards.put(new ResourceLocation("minecraft:spider"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:string", 3, 6),
                new ItemEntry("minecraft:spider_eye", 2, 4)
        )));
        // 女巫
        entityRewards.put(new ResourceLocation("minecraft:witch"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:glass_bottle", 2, 4),
                new ItemEntry("minecraft:sugar", 2, 4),
                new ItemEntry("minecraft:spider_eye", 2, 4),
                new ItemEntry("minecraft:gunpowder", 2, 4),
                new ItemEntry("minecraft:redstone", 2, 5)
        )));
        // 末影人
        entityRewards.put(new ResourceLocation("minecraft:enderman"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:ender_pearl", 2, 4),
                new ItemEntry("minecraft:chorus_fruit", 3, 6)
        )));
        // 僵尸猪人
        entityRewards.put(new ResourceLocation("minecraft:zombified_piglin"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:gold_nugget", 4, 8),
                new ItemEntry("minecraft:rotten_flesh", 3, 6),
                new ItemEntry("minecraft:gold_ingot", 1, 2)
        )));
        // 烈焰人
        entityRewards.put(new ResourceLocation("minecraft:blaze"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:blaze_rod", 2, 4),
                new ItemEntry("minecraft:blaze_powder", 2, 5)
        )));
        // 恶魂
        entityRewards.put(new ResourceLocation("minecraft:ghast"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:ghast_tear", 1, 1),
                new ItemEntry("minecraft:gunpowder", 4, 8)
        )));

        // ========== 生物群系奖励配置（作为补充，概率触发） ==========
        // 森林
        biomeRewards.put(new ResourceLocation("minecraft:forest"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:apple", 3, 6),
                new ItemEntry("minecraft:stick", 4, 8),
                new ItemEntry("minecraft:oak_log", 2, 4)
        )));
        // 沙漠
        biomeRewards.put(new ResourceLocation("minecraft:desert"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:sand", 6, 12),
                new ItemEntry("minecraft:bone", 3, 6),
                new ItemEntry("minecraft:cactus", 2, 4)
        )));
        // 平原
        biomeRewards.put(new ResourceLocation("minecraft:plains"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:wheat_seeds", 4, 8),
                new ItemEntry("minecraft:grass", 4, 8),
                new ItemEntry("minecraft:poppy", 2, 4)
        )));
        // 针叶林
        biomeRewards.put(new ResourceLocation("minecraft:taiga"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:spruce_log", 2, 4),
                new ItemEntry("minecraft:sweet_berries", 3, 6)
        )));
        // 沼泽
        biomeRewards.put(new ResourceLocation("minecraft:swamp"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:clay_ball", 3, 6),
                new ItemEntry("minecraft:lily_pad", 2, 4),
                new ItemEntry("minecraft:vine", 2, 4)
        )));
        // 海洋
        biomeRewards.put(new ResourceLocation("minecraft:ocean"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:cod", 3, 6),
                new ItemEntry("minecraft:kelp", 4, 8)
        )));
        // 山地
        biomeRewards.put(new ResourceLocation("minecraft:windswept_hills"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:andesite", 3, 6),
                new ItemEntry("minecraft:granite", 3, 6),
                new ItemEntry("minecraft:iron_nugget", 2, 5)
        )));
        // 丛林
        biomeRewards.put(new ResourceLocation("minecraft:jungle"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:bamboo", 3, 6),
                new ItemEntry("minecraft:cocoa_beans", 2, 4),
                new ItemEntry("minecraft:melon_slice", 3, 6)
        )));
        // 恶地
        biomeRewards.put(new ResourceLocation("minecraft:badlands"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:red_sand", 4, 8),
                new ItemEntry("minecraft:terracotta", 3, 6)
        )));
        // 雪地
        biomeRewards.put(new ResourceLocation("minecraft:snowy_plains"), new RewardEntry(Arrays.asList(
                new ItemEntry("minecraft:snowball", 6, 12),
                new ItemEntry("minecraft:ice", 3, 6)
        )));

        // 收集所有原版物品（保底池）
        BuiltInRegistries.f_257033_.forEach(item -> {
            // Only registry entries whose namespace is "minecraft" go into the fallback pool, and
            // not air, whose stack is empty. Items from other mods are never handed out as
            // fallback rewards.
            ItemStack stack = new ItemStack(item);
            // Each kept stack has a count of one. getFallbackRewards sets counts only on stacks
            // taken through m_41777_, not on the pool entries themselves.
            if (!stack.m_41619_() && item.m_204114_().m_205785_().m_135782_().m_135827_().equals("minecraft")) {
                allVanillaItems.add(stack);
            }
        });

        // The entity and biome sizes are fixed by the puts above, 14 and 10. The pool size depends
        // on what the registry holds at load time.
        BeggarsMod.LOGGER.info("奖励配置加载完成，实体: {}, 群系: {}, 保底物品池大小: {}",
                entityRewards.size(), biomeRewards.size(), allVanillaItems.size());
    }

    /**
     * 生成奖励物品列表（核心逻辑）
     */
    public static List<ItemStack> generateRewards(LivingEntity target, ServerLevel level, Player player) {
        // Ensures the tables and the fallback pool are filled before any lookup below.
        loadDefaults();

        // 村民特殊处理：按职业生成奖励
        if (target instanceof Villager) {
            // Villagers skip the entity table completely, so a villager key added to entityRewards
            // would never be read.
            return generateVillagerRewards((Villager) target, level, player);
        }

        List<ItemStack> result = new ArrayList<>();
        // The key is the registry name of the target's entity type, such as minecraft:zombie. It
        // is compared against the keys put in loadDefaults.
        ResourceLocation entityKey = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        RewardEntry entityEntry = entityRewards.get(entityKey);

        if (entityEntry == null) {
            BeggarsMod.LOGGER.warn("未找到实体 {} 的配置，使用保底", entityKey);
            // The fallback list skips the biome, dimension and adjustTotal steps, so its total is
            // not held to the configured range.
            return getFallbackRewards(player);
        }

        // 1. 从实体配置中随机选取 2~4 种物品
        int entityCount = 2 + player.m_217043_().m_188503_(3); // 2-4
        // pickRandomItems caps the roll at the entry's size. The creeper entry has two items, so
        // it yields at most two kinds even when 4 is rolled.
        result.addAll(pickRandomItems(entityEntry, entityCount, player));

        // 2. 尝试从群系配置中补充（60%概率触发，1-2种）
        if (player.m_217043_().m_188501_() < 0.6) { // 60% 概率
            // The biome is read at the target's block position, not at the player's.
            BlockPos pos = target.m_20183_();
            // A biome holder without a key gives null, and the bonus is skipped. Only exact key
            // matches in biomeRewards add items, so any biome not listed gives nothing even after
            // the 60% roll passes.
            ResourceKey<Biome> biomeKey = level.m_204166_(pos).m_203543_().orElse(null);
            if (biomeKey != null) {
                RewardEntry biomeEntry = biomeRewards.get(biomeKey.m_135782_());
                if (biomeEntry != null) {
                    int biomeCount = 1 + player.m_217043_().m_188503_(2); // 1-2
                    result.addAll(pickRandomItems(biomeEntry, biomeCount, player));
                }
            }
        }

        // 3. 维度加成
        if (level.m_46472_() == Level.f_46429_) {
            // 下界：增加金粒和下界石英
            ItemStack gold = new ItemStack(Items.f_42587_);
            // The draw gives 2 to 5 per the inline comment. The min against m_41741_ changes the
            // amount only for an item whose limit is below 5.
            int goldAmount = 2 + player.m_217043_().m_188503_(4); // 2-5
            goldAmount = Math.min(goldAmount, gold.m_41741_()); // 限制最大堆叠
            gold.m_41764_(goldAmount);
            result.add(gold);

            ItemStack quartz = new ItemStack(Items.f_42692_);
            // Same capping pattern as the gold stack, with a range of 1 to 3.
            int quartzAmount = 1 + player.m_217043_().m_188503_(3); // 1-3
            quartzAmount = Math.min(quartzAmount, quartz.m_41741_());
            quartz.m_41764_(quartzAmount);
            result.add(quartz);
        } else if (level.m_46472_() == Level.f_46430_) {
            // 末地：增加末影珍珠和紫颂果
            ItemStack pearl = new ItemStack(Items.f_42584_);
            // The End bonus mirrors the Nether one: two fixed items, each rolled and capped
            // separately.
            int pearlAmount = 1 + player.m_217043_().m_188503_(3); // 1-3
            pearlAmount = Math.min(pearlAmount, pearl.m_41741_());
            pearl.m_41764_(pearlAmount);
            result.add(pearl);

            ItemStack chorus = new ItemStack(Items.f_42730_);
            int chorusAmount = 2 + player.m_217043_().m_188503_(4); // 2-5
            chorusAmount = Math.min(chorusAmount, chorus.m_41741_());
            chorus.m_41764_(chorusAmount);
            result.add(chorus);
        }

        // 4. 调整物品总数量（根据配置范围）
        adjustTotal(result, player);

        // 最终检查堆叠不超限
        for (ItemStack stack : result) {
            // Final clamp: any stack whose count is above its m_41741_ limit is set to exactly
            // that limit.
            if (stack.m_41613_() > stack.m_41741_()) {
                stack.m_41764_(stack.m_41741_());
            }
        }
        // The list can be empty. For example, with maxTotal of 0, adjustTotal removes every stack.
        return result;
    }

    /**
     * 村民奖励生成（按职业）
     */
    private static List<ItemStack> generateVillagerRewards(Villager villager, ServerLevel level, Player player) {
        // The profession is compared by reference with the constants used as map keys below, and
        // with the unemployed constant.
        VillagerProfession profession = villager.m_7141_().m_35571_();
        // The profession map below is rebuilt on every call and used only for this one lookup.
        List<ItemStack> result = new ArrayList<>();
        
        // 各职业奖励配置
        Map<VillagerProfession, List<ItemEntry>> professionRewards = new HashMap<>();
        
        // 农民
        professionRewards.put(VillagerProfession.f_35590_, Arrays.asList(
            new ItemEntry("minecraft:wheat", 4, 8),
            new ItemEntry("minecraft:carrot", 3, 6),
            new ItemEntry("minecraft:potato", 3, 6),
            new ItemEntry("minecraft:bread", 2, 5),
            new ItemEntry("minecraft:melon_slice", 2, 5),
            new ItemEntry("minecraft:pumpkin", 1, 2)
        ));
        
        // 渔夫
        professionRewards.put(VillagerProfession.f_35591_, Arrays.asList(
            new ItemEntry("minecraft:cod", 3, 6),
            new ItemEntry("minecraft:salmon", 2, 5),
            new ItemEntry("minecraft:tropical_fish", 1, 3),
            new ItemEntry("minecraft:pufferfish", 1, 2),
            new ItemEntry("minecraft:nautilus_shell", 1, 1)
        ));
        
        // 牧羊人
        professionRewards.put(VillagerProfession.f_35597_, Arrays.asList(
            new ItemEntry("minecraft:white_wool", 3, 6),
            new ItemEntry("minecraft:black_wool", 2, 4),
            new ItemEntry("minecraft:brown_wool", 2, 4)
        ));
        
        // 制箭师
        professionRewards.put(VillagerProfession.f_35592_, Arrays.asList(
            new ItemEntry("minecraft:stick", 4, 8),
            new ItemEntry("minecraft:feather", 3, 6),
            new ItemEntry("minecraft:arrow", 5, 10)
        ));
        
        // 牧师
        professionRewards.put(VillagerProfession.f_35589_, Arrays.asList(
            new ItemEntry("minecraft:redstone", 2, 5),
            new ItemEntry("minecraft:glowstone_dust", 2, 5),
            new ItemEntry("minecraft:ender_pearl", 1, 2),
            new ItemEntry("minecraft:experience_bottle", 1, 2)
        ));
        
        // 武器匠（有几率掉钻石）
        professionRewards.put(VillagerProfession.f_35599_, Arrays.asList(
            new ItemEntry("minecraft:iron_ingot", 2, 4),
            new ItemEntry("minecraft:diamond", 1, 1),
            new ItemEntry("minecraft:obsidian", 1, 2)
        ));
        
        // 工具匠
        professionRewards.put(VillagerProfession.f_35598_, Arrays.asList(
            new ItemEntry("minecraft:iron_ingot", 2, 4),
            new ItemEntry("minecraft:diamond", 1, 1)
        ));
        
        // 盔甲匠
        professionRewards.put(VillagerProfession.f_35586_, Arrays.asList(
            new ItemEntry("minecraft:iron_ingot", 2, 4),
            new ItemEntry("minecraft:diamond", 1, 1)
        ));
        
        // 图书管理员（有几率掉附魔书）
        professionRewards.put(VillagerProfession.f_35594_, Arrays.asList(
            new ItemEntry("minecraft:paper", 3, 6),
            new ItemEntry("minecraft:book", 2, 4),
            new ItemEntry("minecraft:bookshelf", 1, 2),
            new ItemEntry("minecraft:enchanted_book", 1, 1)
        ));
        
        // 制图师
        professionRewards.put(VillagerProfession.f_35588_, Arrays.asList(
            new ItemEntry("minecraft:paper", 3, 6),
            new ItemEntry("minecraft:compass", 1, 2),
            new ItemEntry("minecraft:map", 1, 2)
        ));
        
        // 失业（无职业，提供基础绿宝石）
        if (profession == VillagerProfession.f_35585_) {
            // The unemployed branch returns early. It gives 3 to 5 emeralds plus one or two staple
            // items, and it never reaches the 20% bonus or adjustTotal.
            result.add(new ItemStack(Items.f_42406_, 3 + player.m_217043_().m_188503_(3))); // 3-5个绿宝石
            
            // 额外基础物品
            List<ItemEntry> jobless = Arrays.asList(
                new ItemEntry("minecraft:wheat", 2, 4),
                new ItemEntry("minecraft:carrot", 2, 4),
                new ItemEntry("minecraft:potato", 2, 4),
                new ItemEntry("minecraft:apple", 2, 4)
            );
            
            int bonusCount = 1 + player.m_217043_().m_188503_(2); // 1-2种额外物品
            // Shuffling the fixed-size Arrays.asList list only swaps elements, which that list
            // allows. It is seeded with a value drawn from the player's random source, so each
            // call gets a fresh order.
            Collections.shuffle(jobless, new Random(player.m_217043_().m_188505_()));
            
            // bonusCount is 1 or 2 against four entries, so the min never cuts it here. Taking the
            // first bonusCount entries of the shuffled list gives distinct items.
            for (int i = 0; i < Math.min(bonusCount, jobless.size()); i++) {
                ItemEntry entry = jobless.get(i);
                // Inclusive range: wheat at 2..4 gives a bound of 4 - 2 + 1 = 3, a draw of 0..2
                // and an amount of 2..4.
                int amount = entry.minAmount + player.m_217043_().m_188503_(entry.maxAmount - entry.minAmount + 1);
                // Here the count is passed straight to the constructor rather than capped first.
                // The loop below cuts it to the stack limit afterwards.
                result.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.itemId)), amount));
            }
            
            // 修正堆叠
            for (ItemStack stack : result) {
                if (stack.m_41613_() > stack.m_41741_()) {
                    stack.m_41764_(stack.m_41741_());
                }
            }
            
            // This early return bypasses adjustTotal, so the total here can lie outside minTotal
            // and maxTotal.
            return result;
        }
        
        // 获取该职业的奖励列表
        List<ItemEntry> entries = professionRewards.get(profession);
        // A profession with no list in the map gets exactly three emeralds and skips the bonus
        // roll and adjustTotal.
        if (entries == null) {
            // 默认奖励：绿宝石
            result.add(new ItemStack(Items.f_42406_, 3));
            return result;
        }
        
        // 随机选取 2-4 种物品
        int count = 2 + player.m_217043_().m_188503_(3);
        // Copying keeps the shuffle from reordering the list stored in the map. The first count
        // entries after shuffling are distinct, so a roll of 4 on a two-entry list yields two
        // stacks.
        List<ItemEntry> pool = new ArrayList<>(entries);
        Collections.shuffle(pool, new Random(player.m_217043_().m_188505_()));
        
        for (int i = 0; i < Math.min(count, pool.size()); i++) {
            ItemEntry entry = pool.get(i);
            // Same inclusive draw as elsewhere: arrow at 5..10 gives a bound of 6 and an amount of
            // 5..10.
            int amount = entry.minAmount + player.m_217043_().m_188503_(entry.maxAmount - entry.minAmount + 1);
            result.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.itemId)), amount));
        }
        
        // 20% 概率获得额外奖励
        if (player.m_217043_().m_188501_() < 0.2) {
            // The bonus adds one more stack, chosen evenly from the two entries. It can repeat an
            // item already picked, which then appears as a separate stack.
            List<ItemEntry> bonus = Arrays.asList(
                new ItemEntry("minecraft:emerald", 1, 2),
                new ItemEntry("minecraft:enchanted_book", 1, 1)
            );
            ItemEntry entry = bonus.get(player.m_217043_().m_188503_(bonus.size()));
            int amount = entry.minAmount + player.m_217043_().m_188503_(entry.maxAmount - entry.minAmount + 1);
            result.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.itemId)), amount));
        }
        
        // 调整总数
        adjustTotal(result, player);
        
        // 修正堆叠
        for (ItemStack stack : result) {
            if (stack.m_41613_() > stack.m_41741_()) {
                stack.m_41764_(stack.m_41741_());
            }
        }
        
        // The list has already passed through adjustTotal and the clamp above.
        return result;
    }

    /**
     * 保底奖励（实体无配置时）
     */
    private static List<ItemStack> getFallbackRewards(Player player) {
        // Builds its list from scratch each call: 5 emeralds, a second fixed stack of 3, then up
        // to five distinct pool items.
        List<ItemStack> rewards = new ArrayList<>();
        // 添加绿宝石（保底）
        rewards.add(new ItemStack(Items.f_42406_, 5));
        // 额外保底：面包
        rewards.add(new ItemStack(Items.f_42410_, 3));
        // 从原版物品池中随机添加最多 5 种（确保不重复）
        if (!allVanillaItems.isEmpty()) {
            // Copied so that shuffling leaves the shared pool's order untouched for later calls.
            List<ItemStack> pool = new ArrayList<>(allVanillaItems); // 副本
            Collections.shuffle(pool, new Random(player.m_217043_().m_188505_()));
            // With an empty pool, the isEmpty check above skips this block, so only the two fixed
            // stacks are returned.
            int count = Math.min(5, pool.size());
            for (int i = 0; i < count; i++) {
                // The count is set on the stack returned by m_41777_ rather than on the pool entry
                // itself.
                ItemStack stack = pool.get(i).m_41777_();
                // Gives 1 to 4 per item, then capped, so an item whose limit is 1 always ends at a
                // count of 1.
                int amount = 1 + player.m_217043_().m_188503_(4); // 1-4
                // 限制堆叠上限
                int maxStack = stack.m_41741_();
                amount = Math.min(amount, maxStack);
                stack.m_41764_(amount);
                rewards.add(stack);
            }
        }
        return rewards;
    }

    /**
     * 从指定奖励配置中随机选取指定数量的物品
     */
    private static List<ItemStack> pickRandomItems(RewardEntry entry, int count, Player player) {
        List<ItemStack> result = new ArrayList<>();
        // Returns an empty list for a null or empty entry, so callers can add the result without
        // checking.
        if (entry == null || entry.items.isEmpty()) return result;

        // 复制列表并打乱
        List<ItemEntry> pool = new ArrayList<>(entry.items);
        Collections.shuffle(pool, new Random(player.m_217043_().m_188505_()));

        // Never picks more kinds than the entry holds and never repeats one. A count of 4 on a
        // three-item entry gives three stacks.
        int picked = Math.min(count, pool.size());
        for (int i = 0; i < picked; i++) {
            ItemEntry item = pool.get(i);
            // Entries must keep minAmount no greater than maxAmount, or the bound passed here is
            // not positive.
            int amount = item.minAmount + player.m_217043_().m_188503_(item.maxAmount - item.minAmount + 1);
            ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(item.itemId)));
            // 避免物品数量超过最大堆叠
            int maxStack = stack.m_41741_();
            // The cap is applied before the count is set, so stacks from this method are never
            // above their limit.
            amount = Math.min(amount, maxStack);
            stack.m_41764_(amount);
            result.add(stack);
        }
        return result;
    }

    /**
     * 调整物品总数量，使其在配置的 minTotal 和 maxTotal 之间
     */
    private static void adjustTotal(List<ItemStack> stacks, Player player) {
        // Both bounds are read from the common config on each call, so a config change applies to
        // the next reward.
        int min = Config.COMMON.minTotal.get();
        int max = Config.COMMON.maxTotal.get();

        // This is the sum of counts, not the number of stacks: stacks of 4 and 3 total 7.
        int current = stacks.stream().mapToInt(ItemStack::m_41613_).sum();

        if (current < min) {
            // 需要增加数量，平均分配
            int deficit = min - current;
            // Round-robin, front to back: each pass adds one to every stack below its limit until
            // the deficit is used up. With a minimum of 10 and stacks of 4 and 3, the first pass
            // gives 5 and 4 and the second gives 6 and 4, for a total of 10. An empty list, or one
            // where every stack is full, leaves the loop through the allMatch check.
            while (deficit > 0) {
                for (ItemStack stack : stacks) {
                    if (deficit <= 0) break;
                    int maxStack = stack.m_41741_();
                    if (stack.m_41613_() < maxStack) {
                        stack.m_41764_(stack.m_41613_() + 1);
                        deficit--;
                    }
                }
                // 防止无限循环（所有物品已达堆叠上限）
                if (stacks.stream().allMatch(s -> s.m_41613_() >= s.m_41741_())) break;
            }
        } else if (current > max) {
            // 需要减少数量，从后往前减
            int excess = current - max;
            // Back to front: each pass takes one from every stack above 1 and removes stacks of 1,
            // each step lowering the excess by one. With a maximum of 8 and stacks of 6, 1 and 2,
            // the excess is 1, and the last stack drops to 1.
            while (excess > 0) {
                for (int i = stacks.size() - 1; i >= 0; i--) {
                    if (excess <= 0) break;
                    ItemStack stack = stacks.get(i);
                    if (stack.m_41613_() > 1) {
                        stack.m_41764_(stack.m_41613_() - 1);
                        excess--;
                    } else {
                        // Removing at index i does not shift the lower indices the loop visits
                        // next.
                        stacks.remove(i);
                        excess--;
                    }
                }
                // Ends the loop once every stack is gone, leaving the caller an empty list.
                if (stacks.isEmpty()) break;
            }
        }
    }

    /**
     * Wraps one table's item list. pickRandomItems copies the list before shuffling, so the stored
     * order never changes.
     */
    public static class RewardEntry {
        public List<ItemEntry> items;
        public RewardEntry(List<ItemEntry> items) { this.items = items; }
    }

    /**
     * An item id in namespace:path form plus an inclusive count range, which every caller reads as
     * min + draw(max - min + 1).
     */
    public static class ItemEntry {
        public String itemId;
        public int minAmount;
        public int maxAmount;
        public ItemEntry(String id, int min, int max) {
            this.itemId = id;
            this.minAmount = min;
            this.maxAmount = max;
        }
    }
}
