/*
 * Runs a begging attempt on the server. startBegging validates the player and mob, sets the mob's
 * glow flag and schedules a 3000 ms wait on a single background executor, whose body is then
 * queued back onto the server thread. pendingTasks and playerToTarget, both keyed by player UUID,
 * tie each player to the current scheduled task and the targeted mob; cancelBegging and
 * closeGlowAndCleanup clear both entries. When the delayed re-check passes, processBegging takes
 * rewards from RewardManager or from the weighted tier pools in this class. It then hands them
 * over, gives the mob a Generous cooldown and updates counters kept in the player's persistent
 * data.
 */
package com.talviria.beggars.events;

import com.talviria.beggars.BeggarsMod;
import com.talviria.beggars.Config;
import com.talviria.beggars.effects.ModEffects;
import com.talviria.beggars.items.ModItems;
import com.talviria.beggars.rewards.RewardManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class BeggingHandler {
    /**
     * Player UUID to the delayed task of that player's latest attempt. Work already queued on the
     * server thread compares itself against this entry to learn whether it has been replaced.
     */
    private static final Map<UUID, ScheduledFuture<?>> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Player UUID to the UUID of the mob being begged from, so cancelBegging, which only receives
     * the player, can find the mob and turn its glow flag off.
     */
    private static final Map<UUID, UUID> playerToTarget = new ConcurrentHashMap<>();
    /**
     * A single scheduler thread that only waits; both timed callbacks move to the server thread
     * before touching any entity.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Inclusive bounds, in ticks, of the random Generous cooldown that applyGenerousEffect puts on
     * a mob.
     */
    private static final int COOLDOWN_MIN = 12000; // 10分钟
    private static final int COOLDOWN_MAX = 18000; // 15分钟
    private static final int CHARGE_TICKS = 60;

    /**
     * Keys of int counters in the player's persistent data; KEY_TOTAL_BEGS is also read back by
     * generateSpecialRewards to raise the tier weights.
     */
    private static final String KEY_TOTAL_BEGS = "beggar_total_begs";
    private static final String KEY_COMMON_COUNT = "beggar_common_count";
    private static final String KEY_RARE_COUNT = "beggar_rare_count";
    private static final String KEY_EPIC_COUNT = "beggar_epic_count";
    private static final String KEY_LEGEND_COUNT = "beggar_legend_count";

    private static final int THRESHOLD_COMMON_TO_RARE = 10;
    private static final int THRESHOLD_RARE_TO_EPIC = 10;
    private static final int THRESHOLD_EPIC_TO_LEGEND = 5;
    private static final int THRESHOLD_LEGEND_TO_MYTHIC = 3;

    /**
     * Template stacks for the special-reward tiers, ordered from the most to the least heavily
     * weighted tier and read by generateSpecialRewards.
     */
    private static final List<ItemStack> commonPool = Arrays.asList(
        new ItemStack(Items.f_42416_), new ItemStack(Items.f_42417_), new ItemStack(Items.f_42451_),
        new ItemStack(Items.f_42534_), new ItemStack(Items.f_42692_), new ItemStack(Items.f_42413_),
        new ItemStack(Items.f_151052_), new ItemStack(Items.f_151049_)
    );
    private static final List<ItemStack> rarePool = Arrays.asList(
        new ItemStack(Items.f_42584_), new ItemStack(Items.f_42585_), new ItemStack(Items.f_42586_),
        new ItemStack(Items.f_42690_), new ItemStack(Items.f_42415_), new ItemStack(Items.f_42616_)
    );
    private static final List<ItemStack> epicPool = Arrays.asList(
        new ItemStack(Items.f_42419_), new ItemStack(Items.f_42686_), new ItemStack(Items.f_42683_),
        new ItemStack(Items.f_42741_), new ItemStack(Items.f_42716_)
    );
    private static final List<ItemStack> legendPool = Arrays.asList(
        new ItemStack(Items.f_42418_), new ItemStack(Items.f_42065_)
    );
    private static final List<ItemStack> mythicPool = Arrays.asList(
        new ItemStack(Items.f_42437_)
    );

    /**
     * At most one attempt per player is live, because any earlier one is cancelled before the
     * checks run. On success the mob is protected, given the player through m_21391_, has its
     * navigation stopped, glows, and a 3000 ms task is stored in pendingTasks.
     */
    public static void startBegging(Player player, Mob target) {
        BeggarsMod.LOGGER.info("收到乞讨请求，玩家: {}, 目标: {}", player.m_7755_().getString(), target.m_7755_().getString());

        if (player.m_9236_().f_46443_) {
            return;
        }

        UUID playerId = player.m_20148_();
        // Cancelling before validating means even a failing new request ends a running attempt,
        // including its glow and its scheduled task.
        cancelBegging(player);

        String failReason = checkValid(player, target);
        if (failReason != null) {
            player.m_5661_(Component.m_237113_("§c乞讨失败: " + failReason), true);
            return;
        }

        // A mob with the Generous effect, or with a stored end tick still in the future, refuses
        // before anything is protected or scheduled.
        if (hasGenerousEffect(target)) {
            String name = target.m_7755_().getString();
            player.m_5661_(Component.m_237113_("§c" + name + " 已经慷慨解囊了，暂时不想再给。"), true);
            return;
        }

        // processBegging releases this protection with unprotectMob after a successful attempt.
        MobProtectionHandler.protectMob(target.m_20148_(), playerId);
        target.m_21391_(player, 30.0F, 30.0F);
        target.m_21573_().m_26573_();
        
        // 添加发光效果
        target.m_146915_(true);
        playerToTarget.put(playerId, target.m_20148_());

        // The wait is measured in wall-clock milliseconds rather than game ticks, so it does not
        // stretch when the server lags; the client counts 60 ticks for the same 3 seconds.
        long delayMs = 3000L;
        player.m_5661_(Component.m_237113_("§b乞讨中... 3秒... 请持续按住右键和蹲下"), true);

        // Set below to this attempt's task: once a new start or a cancel has replaced it in
        // pendingTasks, the work already handed to the server thread does nothing.
        ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        // The executor thread only waits; the body is queued through m_7654_().execute so that
        // entities are read and changed on the server thread.
        ScheduledFuture<?> future = executor.schedule(() -> {
            ((ServerLevel) player.m_9236_()).m_7654_().execute(() -> {
                if (pendingTasks.get(playerId) != self[0]) return;
                try {
                    // If the player or the mob is no longer alive, the attempt ends silently and
                    // only its glow and map entries are cleared.
                    if (!player.m_6084_() || !target.m_6084_()) {
                        closeGlowAndCleanup(playerId, target);  // 线程安全清理
                        return;
                    }

                    // Everything is checked again at the end, because during the wait the player
                    // may have moved away, stood up or changed what they hold.
                    String check = checkValid(player, target);
                    if (check != null) {
                        player.m_5661_(Component.m_237113_("§c乞讨中断: " + check), true);
                        closeGlowAndCleanup(playerId, target);
                        return;
                    }

                    if (hasGenerousEffect(target)) {
                        String name = target.m_7755_().getString();
                        player.m_5661_(Component.m_237113_("§c" + name + " 已经慷慨解囊了，暂时不想再给。"), true);
                        closeGlowAndCleanup(playerId, target);
                        return;
                    }

                    // processBegging already calls closeGlowAndCleanup, so the second call only
                    // repeats removals of keys that are already gone, which do nothing.
                    processBegging(player, target);
                    closeGlowAndCleanup(playerId, target);  // 正常关闭发光
                } catch (Exception e) {
                    BeggarsMod.LOGGER.error("乞讨任务执行异常", e);
                    closeGlowAndCleanup(playerId, target);  // 异常也关闭
                }
            });
        }, delayMs, TimeUnit.MILLISECONDS);

        self[0] = future;
        pendingTasks.put(playerId, future);
    }

    /**
     * Runs at the start of every new attempt as well as on a cancel request. The notice is shown
     * only when a task was actually pending, so restarting quickly also shows it.
     */
    public static void cancelBegging(Player player) {
        UUID playerId = player.m_20148_();
        
        // 取消定时任务
        ScheduledFuture<?> future = pendingTasks.remove(playerId);
        if (future != null) {
            // false lets a task that has already started finish; only tasks still waiting are
            // stopped. Work it has already handed to the server thread sees it was replaced.
            future.cancel(false);
            BeggarsMod.LOGGER.debug("取消乞讨任务");
            player.m_5661_(Component.m_237113_("§e乞讨已取消"), true);
        }
        
        // 关闭目标生物的发光效果
        UUID targetId = playerToTarget.remove(playerId);
        if (targetId != null && player.m_9236_() instanceof ServerLevel level) {
            Entity entity = level.m_8791_(targetId);
            if (entity != null) {
                entity.m_146915_(false);
            }
        }
    }
    
    /**
     * Ends an attempt from the server thread by clearing the glow and removing both map entries
     * for the player. It removes whatever task is stored, so it may only run for the current
     * attempt, which the self check in startBegging guarantees.
     */
    private static void closeGlowAndCleanup(UUID playerId, LivingEntity target) {
        if (target != null) {
            target.m_146915_(false);
        }
        playerToTarget.remove(playerId);
        pendingTasks.remove(playerId);
    }

    /**
     * Returns null when the attempt may go on, otherwise the reason text. Checks run in the order
     * distance (at most 6), sneaking, then a begging bowl in either hand, and the first failure is
     * returned.
     */
    private static String checkValid(Player player, LivingEntity target) {
        if (player.m_20270_(target) > 6.0) return "距离过远（需要 ≤6 格）";
        if (!player.m_6047_()) return "未蹲下（请按住 Shift）";
        
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        boolean hasBowl = (!mainHand.m_41619_() && mainHand.m_41720_() == ModItems.BEGGING_BOWL.get()) || (!offHand.m_41619_() && offHand.m_41720_() == ModItems.BEGGING_BOWL.get());
        if (!hasBowl) return "未手持乞讨碗（请选中第一格）";
        return null;
    }

    /**
     * True while the mob has the Generous effect, or while the game time is below the
     * BeggarsGenerousEnd tick saved by applyGenerousEffect. The tag therefore keeps the cooldown
     * even if the effect itself is gone, and an expired tag is deleted during the check.
     */
    private static boolean hasGenerousEffect(LivingEntity entity) {
        if (entity.m_21023_(ModEffects.GENEROUS.get())) return true;
        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128441_("BeggarsGenerousEnd")) {
            long endTime = tag.m_128454_("BeggarsGenerousEnd");
            if (entity.m_9236_().m_46467_() < endTime) return true;
            tag.m_128473_("BeggarsGenerousEnd");
        }
        return false;
    }

    /**
     * Runs on the server thread once the checks pass. A random roll below Config
     * randomReplaceChance selects the special pools; otherwise RewardManager supplies the rewards
     * and the common counter rises by one.
     */
    private static void processBegging(Player player, LivingEntity target) {
        closeGlowAndCleanup(player.m_20148_(), target);
        BeggarsMod.LOGGER.info("执行乞讨逻辑，玩家: {}, 目标: {}", player.m_7755_().getString(), target.m_7755_().getString());
        pendingTasks.remove(player.m_20148_());
        MobProtectionHandler.unprotectMob(target.m_20148_());

        List<ItemStack> rewards;
        boolean isSpecial = false;

        if (player.m_217043_().m_188501_() < Config.COMMON.randomReplaceChance.get()){
            rewards = generateSpecialRewards(player);
            isSpecial = true;
        } else {
        rewards = RewardManager.generateRewards(target, (ServerLevel) player.m_9236_(), player);
        // An empty result is topped up with a fixed fallback stack of 3, so every success gives
        // something. This adds to the list RewardManager returned, so that list must be
        // modifiable.
        if (rewards.isEmpty()) {
            rewards.add(new ItemStack(Items.f_42406_, 3));
        }
        incrementPlayerCounter(player, KEY_COMMON_COUNT, 1);
        }

        // Any count above the item's maximum stack size is cut to that maximum; the surplus is
        // discarded rather than split into extra stacks.
        for (int i = 0 ; i < rewards.size(); i++) {
            ItemStack stack = rewards.get(i);
            int maxStack = stack.m_41741_();
            if (stack.m_41613_() > maxStack) {
                stack.m_41764_(maxStack);
            }
        }
        
        if (isSpecial) {
            player.m_5661_(Component.m_237113_("§6你获得了意外的恩赐！"), false);
            SoundEvent bonusSound = ForgeRegistries.SOUND_EVENTS.getValue(BeggarsMod.id("random_bonus"));
            if (bonusSound == null) bonusSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.player.levelup"));
            if (bonusSound != null) player.m_9236_().m_5594_(null, player.m_20183_(), bonusSound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        
        int totalCount = 0;
        for (ItemStack stack : rewards) {
            // 先计数：放入背包后物品堆数量会被清零
            totalCount += stack.m_41613_();
            // Whatever the inventory cannot take is passed to player.m_36176_.
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }

        // The duration comes from config in ticks, and the amplifier is 1.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Config.COMMON.regenDuration.get(), 1));
        
        // If the mod's own sound is not registered, a built-in event is used instead; a sound
        // plays only if one of the two lookups finds it.
        SoundEvent successSound = ForgeRegistries.SOUND_EVENTS.getValue(BeggarsMod.id("begging_success"));
        if (successSound == null) successSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.note_block.chime"));
        if (successSound != null) player.m_9236_().m_5594_(null, player.m_20183_(), successSound, SoundSource.PLAYERS, 1.0F, 1.0F);
        
        player.m_5661_(Component.m_237113_("§a乞讨成功！获得了施舍！"), true);
        BeggarsMod.LOGGER.info("成功给予 {} 个物品", totalCount);

        // The cooldown goes on after the rewards are given, so later requests to this mob are
        // refused by hasGenerousEffect. The total counter rises on both reward paths.
        applyGenerousEffect(target, (ServerLevel) player.m_9236_());
        startGazePeriod(target, player);
        incrementPlayerCounter(player, KEY_TOTAL_BEGS, 1);
    }

    /**
     * Builds 3 to 5 stacks of distinct items where possible. Each stack's tier is drawn by weights
     * that grow with the world's game time and the player's total begs, and counts summing to
     * 10..30 are shared out before capping.
     */
    private static List<ItemStack> generateSpecialRewards(Player player) {
        List<ItemStack> poolCommon = new ArrayList<>(commonPool);
        List<ItemStack> poolRare = new ArrayList<>(rarePool);
        List<ItemStack> poolEpic = new ArrayList<>(epicPool);
        List<ItemStack> poolLegend = new ArrayList<>(legendPool);
        List<ItemStack> poolMythic = new ArrayList<>(mythicPool);

        long gameTime = player.m_9236_().m_46467_();
        
        CompoundTag playerData = player.getPersistentData();
        int totalBegs = playerData.m_128451_(KEY_TOTAL_BEGS);
        
        // Example: game time 24000 and 100 total begs give common 150+4+20=174, rare 25+4+10=39,
        // epic max(0,2-1+2)=3, legend max(0,1-2+1)=0 and mythic max(0,0-3+0)=0.
        int wCommon = 150 + ((int)(gameTime / 12000)) * 2 + (totalBegs / 5);
        int wRare = 25 + ((int)(gameTime / 6000)) + (totalBegs / 10);
        int wEpic = Math.max(0, ((int)(gameTime / 12000)) - 1 + (totalBegs / 50));
        int wLegend = Math.max(0, ((int)(gameTime / 24000)) - 2 + (totalBegs / 100));
        int wMythic = Math.max(0, ((int)(gameTime / 48000)) - 3 + (totalBegs / 200));

        // m_188503_(3) yields 0..2, so there are 3 to 5 picks.
        int types = 3 + player.m_217043_().m_188503_(3);
        Set<String> usedKeys = new HashSet<>();
        List<ItemStack> selectedTypes = new ArrayList<>();

        for (int i = 0; i < types; i++) {
            // The weights are consecutive ranges over one roll. With 174/39/3/0/0, a roll of 0-173
            // picks common, 174-212 rare and 213-215 epic, while zero-weight tiers get no range.
            int totalWeight = wCommon + wRare + wEpic + wLegend + wMythic;
            // This guard keeps the bound passed to m_188503_ positive.
            if (totalWeight <= 0) { totalWeight = 1; wCommon = 1; }
            
            int roll = player.m_217043_().m_188503_(totalWeight);
            List<ItemStack> chosenPool = null;
            
            if (roll < wCommon) chosenPool = poolCommon;
            else if (roll < wCommon + wRare) chosenPool = poolRare;
            else if (roll < wCommon + wRare + wEpic) chosenPool = poolEpic;
            else if (roll < wCommon + wRare + wEpic + wLegend) chosenPool = poolLegend;
            else chosenPool = poolMythic;

            if (chosenPool == null || chosenPool.isEmpty()) {
                chosenPool = poolCommon;
                if(chosenPool.isEmpty()) chosenPool = new ArrayList<>(Arrays.asList(new ItemStack(Items.f_42416_)));
            }

            // Items already picked are filtered out by registry key. If every item in the tier has
            // been used, the whole tier is allowed again, so duplicates can occur.
            List<ItemStack> available = new ArrayList<>();
            for (ItemStack stack : chosenPool) {
                String key = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
                if (!usedKeys.contains(key)) available.add(stack);
            }
            if (available.isEmpty()) available = new ArrayList<>(chosenPool);
            
            ItemStack chosen = available.get(player.m_217043_().m_188503_(available.size()));
            usedKeys.add(BuiltInRegistries.f_257033_.m_7981_(chosen.m_41720_()).toString());
            ItemStack copy = chosen.m_41777_();

            // When the copy is of the same item that getRandomEnchantedBook creates, it is
            // replaced with a fresh stack that carries a random enchantment.
            if (copy.m_41720_() == Items.f_42690_) {
                copy = getRandomEnchantedBook();
            }

            selectedTypes.add(copy);
        }

        int totalMin = 10;
        int totalMax = 30;
        // Picks a total from 10 to 30 inclusive. Each type first gets 1, then the rest are added
        // one at a time at random indexes: for example, 4 types and a total of 12 start at 1,1,1,1
        // and the remaining 8 go to random slots.
        int total = totalMin + player.m_217043_().m_188503_(totalMax - totalMin + 1);
        int[] counts = new int[selectedTypes.size()];
        for (int i = 0; i < counts.length; i++) { counts[i] = 1; total--; }
        while (total > 0) { counts[player.m_217043_().m_188503_(counts.length)]++; total--; }

        List<ItemStack> rewards = new ArrayList<>();
        for (int i = 0; i < selectedTypes.size(); i++) {
            ItemStack stack = selectedTypes.get(i);
            int count = counts[i];
            int maxStack = stack.m_41741_();
            // Each count is capped at the item's maximum stack size. A non-stackable item ends at
            // 1 and its surplus is lost, so the final sum can fall below 10.
            count = Math.min(count, maxStack);
            stack.m_41764_(count);
            rewards.add(stack);
        }

        return rewards;
    }

    /**
     * Chooses uniformly among the registered enchantments for which both m_6591_ and m_6589_ are
     * false, then a level uniform between m_44702_ and m_6586_ inclusive. If there are no
     * candidates, the book is returned without an enchantment.
     */
    private static ItemStack getRandomEnchantedBook() {
        ItemStack book = new ItemStack(Items.f_42690_);
        List<Enchantment> enchantments = new ArrayList<>();
        for (Enchantment enchant : BuiltInRegistries.f_256876_) {
            if (!enchant.m_6591_() && !enchant.m_6589_()) {
                enchantments.add(enchant);
            }
        }
        if (!enchantments.isEmpty()) {
            Enchantment chosen = enchantments.get(new Random().nextInt(enchantments.size()));
            int level = chosen.m_44702_() + new Random().nextInt(chosen.m_6586_() - chosen.m_44702_() + 1);
            EnchantedBookItem.m_41153_(book, new EnchantmentInstance(chosen, level));
        }
        return book;
    }

    /**
     * A missing key reads as 0, so the first increment stores amount itself.
     */
    private static void incrementPlayerCounter(Player player, String key, int amount) {
        CompoundTag data = player.getPersistentData();
        int current = data.m_128451_(key);
        data.m_128405_(key, current + amount);
    }

    /**
     * The duration is uniform in 12000..18000 ticks, and the end tick is saved alongside the
     * effect. For example, game time 1000 and duration 15000 store 16000, which hasGenerousEffect
     * compares against.
     */
    private static void applyGenerousEffect(LivingEntity entity, ServerLevel level) {
        int duration = COOLDOWN_MIN + level.f_46441_.m_188503_(COOLDOWN_MAX - COOLDOWN_MIN + 1);
        entity.m_7292_(new MobEffectInstance(ModEffects.GENEROUS.get(), duration, 0, false, true, true));
        entity.getPersistentData().m_128356_("BeggarsGenerousEnd", level.m_46467_() + duration);
    }

    /**
     * Applies only to a Mob. It sets m_21557_(true) and aims the mob at the player for 2000 ms. On
     * the server thread it then clears that flag and restores the previous target, but only if the
     * mob is still alive and that target is alive too.
     */
    private static void startGazePeriod(LivingEntity entity, Player player) {
        if (entity instanceof Mob mob) {
            LivingEntity oldTarget = mob.m_5448_();
            mob.m_21391_(player, 30.0F, 30.0F);
            mob.m_21573_().m_26573_();
            mob.m_21557_(true);
            // The executor only waits; the mob is changed on the server thread.
            executor.schedule(() -> ((ServerLevel) mob.m_9236_()).m_7654_().execute(() -> {
                if (mob.m_6084_()) {
                    mob.m_21557_(false);
                    if (oldTarget != null && oldTarget.m_6084_()) {
                        mob.m_6710_(oldTarget);
                    }
                }
            }), 2000, TimeUnit.MILLISECONDS);
        }
    }
}
