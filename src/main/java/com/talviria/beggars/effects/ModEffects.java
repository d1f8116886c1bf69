/*
 * Holds the mod's deferred mob effect register. BeggarsMod attaches it to the mod bus, which then
 * creates the generous effect as beggars:generous from GenerousEffect::new.
 */
package com.talviria.beggars.effects;

import com.talviria.beggars.BeggarsMod;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, BeggarsMod.MODID);

    public static final RegistryObject<MobEffect> GENEROUS =
            EFFECTS.register("generous", GenerousEffect::new);
}
