// Stand-in for Forge 47: ForgeRegistries, with the game's effects and sounds that the mod names.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = BuiltInRegistries.f_257033_;
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new Registry<>(null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>(null);

    static {
        // Only these entries exist here, while Forge's registries hold every vanilla effect and
        // sound.
        MOB_EFFECTS.register(new ResourceLocation("regeneration"), MobEffects.f_19605_);
        for (String id : new String[] { "entity.player.levelup", "block.note_block.chime" }) {
            SOUND_EVENTS.register(new ResourceLocation(id), new SoundEvent(new ResourceLocation(id)));
        }
    }
}
