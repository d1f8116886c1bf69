/*
 * These tests check the server-side rules that the mod places on a beggar, mostly by posting an
 * event and reading whether it was cancelled. Loading registers the bowl and the effect, and the
 * default config values are written out. The bowl is kept in the first slot and cannot leave the
 * player. The crafting table is refused, and disabled tools are stopped each time with the same
 * message. A crafting table at x=1 and stone at x=2 stand next to the player, who is at x=0.
 */
package com.talviria.beggars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.talviria.beggars.effects.GenerousEffect;
import com.talviria.beggars.events.MobProtectionHandler;
import com.talviria.beggars.items.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem;
import net.minecraftforge.event.level.BlockEvent.BreakEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

class HandlersTest extends Game {
    static final BlockPos TABLE = new BlockPos(1, 0, 0);
    static final BlockPos STONE = new BlockPos(2, 0, 0);
    static final String TOOL_DISABLED = "This tool is disabled for beggars!";
    /**
     * This can read player because Game's fields are set before this subclass's fields.
     */
    final Inventory inventory = player.m_150109_();

    HandlersTest() throws IOException {
        level.setBlock(TABLE, Blocks.f_50091_.defaultBlockState());
        level.setBlock(STONE, Blocks.STONE.defaultBlockState());
    }

    static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
    }

    boolean isBowl(ItemStack stack) {
        return stack.m_41720_() == ModItems.BEGGING_BOWL.get();
    }

    @Test
    void loadingRegistersTheBowlTheEffectTheConfigAndTheHandlers() throws IOException {
        Item bowl = ForgeRegistries.ITEMS.getValue(BeggarsMod.id("begging_bowl"));
        assertSame(ModItems.BEGGING_BOWL.get(), bowl);
        // The bowl stacks to at most one.
        assertEquals(1, new ItemStack(bowl).m_41741_());
        assertInstanceOf(GenerousEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(BeggarsMod.id("generous")));

        // Deleting the config file and reloading makes the mod write it again with its default
        // values, and each default line is then looked for in the new file.
        Files.delete(CONFIG);
        ModLoader.loadConfigs();
        String file = Files.readString(CONFIG);
        for (String line : ("chargeTime = 40|minCooldown = 12000|maxCooldown = 18000|minTotal = 10|maxTotal = 30"
                + "|randomReplaceChance = 0.5|replaceMinCount = 2|replaceMaxCount = 5|regenDuration = 100").split("\\|")) {
            assertTrue(file.contains(line), line);
        }

        tick();
        assertTrue(isBowl(inventory.m_8020_(0)), "ItemLockHandler");
        // With slot 1 selected, the bowl is not in hand. Each event here is therefore refused by
        // the one handler named in its message.
        inventory.selected = 1;
        assertTrue(post(new RightClickBlock(player, TABLE)), "CraftingDisableHandler");
        inventory.m_6836_(1, stack("diamond_pickaxe"));
        assertTrue(post(new BreakEvent(player, STONE)), "ToolDisableHandler");
        MobProtectionHandler.protectMob(cow.m_20148_(), player.m_20148_());
        assertTrue(post(new LivingAttackEvent(cow, new DamageSource(player))), "MobProtectionHandler");
        // Removes the protection again so that the entry does not last beyond this test.
        MobProtectionHandler.unprotectMob(cow.m_20148_());
    }

    @Test
    void theBowlComesToTheFirstSlotAndOnlyOneStays() {
        tick();
        assertTrue(isBowl(inventory.m_8020_(0)), "made when there is none");

        // The bowl moves to slot 5 and a stick takes slot 0. The next tick brings the bowl back to
        // slot 0, empties slot 5 and moves the stick into slot 1.
        inventory.m_6836_(5, inventory.m_8020_(0));
        inventory.m_6836_(0, stack("stick"));
        tick();
        assertTrue(isBowl(inventory.m_8020_(0)));
        assertTrue(inventory.m_8020_(5).m_41619_());
        assertEquals("stick", id(inventory.m_8020_(1)), "the first slot's old item is kept");

        inventory.m_6836_(7, new ItemStack(ModItems.BEGGING_BOWL.get()));
        tick();
        assertTrue(inventory.m_8020_(7).m_41619_(), "a second bowl is taken away");
    }

    @Test
    void theBowlCannotBeTossedUsedStoredOrDropped() {
        tick();
        ItemStack bowl = inventory.m_8020_(0);
        // The toss returns null and sends the refusal message.
        assertNull(player.m_36176_(bowl.m_41777_(), false));
        assertEquals("你不能丢弃乞讨碗！", lastMessage());
        // Slot 0 is selected and holds the bowl, so using it on a block, an entity or the air is
        // cancelled.
        assertTrue(post(new RightClickBlock(player, STONE)));
        assertTrue(post(new EntityInteract(player, cow)));
        assertTrue(post(new RightClickItem(player)));

        AbstractContainerMenu chest = new AbstractContainerMenu();
        chest.f_38839_.add(new Slot(bowl.m_41777_()));
        chest.f_38839_.add(new Slot(stack("stick")));
        // When a container closes, the bowl is taken out of it and the other stacks are left as
        // they are.
        post(new PlayerContainerEvent.Close(player, chest));
        assertTrue(chest.m_38853_(0).m_7993_().m_41619_());
        assertEquals("stick", id(chest.m_38853_(1).m_7993_()));

        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, bowl), new ItemEntity(level, stack("stick"))));
        // The bowl's item entity is removed from the death drops, and the stick remains.
        post(new LivingDropsEvent(player, drops));
        assertEquals(1, drops.size());
        assertEquals("stick", id(drops.get(0).m_32055_()));
    }

    @Test
    void theCraftingTableIsRefusedAndOtherBlocksAreNot() {
        assertTrue(post(new RightClickBlock(player, TABLE)));
        assertEquals("你不能使用工作台！", lastMessage());
        assertFalse(post(new RightClickBlock(player, STONE)));
    }

    @Test
    void aDisabledToolIsStoppedWithItsMessageAndAStickIsNot() {
        inventory.m_6836_(0, stack("diamond_pickaxe"));
        assertTrue(post(new BreakEvent(player, STONE)));
        assertTrue(post(new RightClickBlock(player, STONE)));
        assertTrue(post(new RightClickItem(player)));
        // Each of the three refusals sends the message exactly once, and no other message is sent.
        assertEquals(List.of(TOOL_DISABLED, TOOL_DISABLED, TOOL_DISABLED), player.messages);

        inventory.m_6836_(0, stack("stick"));
        // A stick is not a disabled tool, so nothing is cancelled.
        assertFalse(post(new BreakEvent(player, STONE)));
        assertFalse(post(new RightClickItem(player)));
    }
}
