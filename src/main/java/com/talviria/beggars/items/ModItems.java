/*
 * Holds the mod's deferred item register with its single begging_bowl entry. register must be
 * called with the mod event bus so the entry gets created. Only after that does
 * BEGGING_BOWL.get(), used throughout the event handlers, return the item.
 */
package com.talviria.beggars.items;

import com.talviria.beggars.BeggarsMod;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, BeggarsMod.MODID);

    public static final RegistryObject<Item> BEGGING_BOWL =
            ITEMS.register("begging_bowl", () ->
                    new BeggingBowlItem(
                            new Item.Properties().m_41487_(1)
                    ));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
