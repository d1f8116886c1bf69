/*
 * Wires the mod into Forge at load time: the constructor hands the deferred item and effect
 * registers to the mod event bus, registers the common config, and puts four event handler
 * instances on the game bus. Common setup later registers the network messages and loads the
 * default reward pool. Other classes build namespaced ids through id().
 */
package com.talviria.beggars;

import com.talviria.beggars.effects.ModEffects;
import com.talviria.beggars.events.CraftingDisableHandler;
import com.talviria.beggars.events.ItemLockHandler;
import com.talviria.beggars.events.MobProtectionHandler;
import com.talviria.beggars.events.ToolDisableHandler;
import com.talviria.beggars.items.ModItems;
import com.talviria.beggars.network.Networking;
import com.talviria.beggars.rewards.RewardManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BeggarsMod.MODID)
public class BeggarsMod {
    public static final String MODID = "beggars";
    public static final Logger LOGGER = LogManager.getLogger();

    public BeggarsMod() {
        // The mod bus carries registration and lifecycle events, while the game-wide handlers
        // below go on MinecraftForge.EVENT_BUS instead.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册物品和效果（Deferred）
        ModItems.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);

        // 注册生命周期事件
        modEventBus.addListener(this::commonSetup);

        // 注册配置
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "beggars-common.toml");

        // 注册事件处理器（游戏总线上的常规事件监听器）
        MinecraftForge.EVENT_BUS.register(new ItemLockHandler());
        MinecraftForge.EVENT_BUS.register(new CraftingDisableHandler());
        MinecraftForge.EVENT_BUS.register(new MobProtectionHandler());
        MinecraftForge.EVENT_BUS.register(new ToolDisableHandler());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers this block to the main thread after parallel setup, so the network
        // messages, the reward defaults and the log line run one after another in order.
        event.enqueueWork(() -> {
            Networking.registerMessages();
            RewardManager.loadDefaults(); // 加载默认奖励池
            LOGGER.info("Beggars mod initialized.");
        });
    }

    /**
     * Prefixes the path with the mod id, so id("generous") gives beggars:generous.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
