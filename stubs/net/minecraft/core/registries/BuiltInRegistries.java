// Stand-in for Minecraft 1.20.1: BuiltInRegistries, with the game's content that the mod names as data.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air")); // ITEM
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(null); // ENTITY_TYPE
    public static final Registry<Enchantment> f_256876_ = new Registry<>(null); // ENCHANTMENT

    static {
        // The types of the mod's reward tables, then villager, player, item and wolf, which has no table.
        for (String id : ("cow sheep pig chicken rabbit zombie skeleton creeper spider witch enderman zombified_piglin"
                + " blaze ghast villager player item wolf").split(" ")) {
            f_256780_.register(new ResourceLocation(id), new EntityType<>());
        }
        enchantment("sharpness", new Enchantment(1, 5, false, false));
        enchantment("unbreaking", new Enchantment(1, 3, false, false));
        enchantment("mending", new Enchantment(1, 1, true, false));
        enchantment("vanishing_curse", new Enchantment(1, 1, false, true));
        Items.bootstrap();
    }

    private static void enchantment(String id, Enchantment enchantment) {
        f_256876_.register(new ResourceLocation(id), enchantment);
    }
}
