// Stand-in for Minecraft 1.20.1: Items, the game's items that the mod names, with their maximum stack sizes.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Only the items of this class and its static block are registered, each with just a stack
     * size, where Minecraft's Items registers every item with all its properties.
     */
    public static final Item AIR = register("air", 64);
    public static final Item f_42416_ = register("iron_ingot", 64);
    public static final Item f_42417_ = register("gold_ingot", 64);
    public static final Item f_42451_ = register("redstone", 64);
    public static final Item f_42534_ = register("lapis_lazuli", 64);
    public static final Item f_42692_ = register("quartz", 64);
    public static final Item f_42413_ = register("coal", 64);
    public static final Item f_151052_ = register("copper_ingot", 64);
    public static final Item f_151049_ = register("amethyst_shard", 64);
    public static final Item f_42584_ = register("ender_pearl", 16);
    public static final Item f_42585_ = register("blaze_rod", 64);
    public static final Item f_42586_ = register("ghast_tear", 64);
    public static final Item f_42690_ = register("enchanted_book", 1);
    public static final Item f_42415_ = register("diamond", 64);
    public static final Item f_42616_ = register("emerald", 64);
    public static final Item f_42419_ = register("netherite_scrap", 64);
    public static final Item f_42686_ = register("nether_star", 64);
    public static final Item f_42683_ = register("dragon_head", 64);
    public static final Item f_42741_ = register("elytra", 1);
    public static final Item f_42716_ = register("heart_of_the_sea", 64);
    public static final Item f_42418_ = register("netherite_ingot", 64);
    public static final Item f_42065_ = register("beacon", 64);
    public static final Item f_42437_ = register("enchanted_golden_apple", 64);
    public static final Item f_42406_ = register("bread", 64);
    public static final Item f_42410_ = register("apple", 64);
    public static final Item f_42587_ = register("gold_nugget", 64);
    public static final Item f_42730_ = register("chorus_fruit", 64);

    static {
        // The other items of the mod's reward tables, and the tools of its disabled_tools tag.
        for (String id : ("andesite arrow bamboo beef black_wool blaze_powder bone book bookshelf brown_wool cactus carrot"
                + " chicken clay_ball cocoa_beans cod compass experience_bottle feather glass_bottle glowstone_dust granite"
                + " grass gunpowder ice iron_nugget kelp leather lily_pad map melon_slice mutton nautilus_shell oak_log"
                + " obsidian paper poppy porkchop potato pufferfish pumpkin rabbit rabbit_foot rabbit_hide red_sand"
                + " rotten_flesh salmon sand spider_eye spruce_log stick string sugar sweet_berries terracotta tnt"
                + " tropical_fish vine wheat wheat_seeds white_wool").split(" ")) {
            register(id, 64);
        }
        register("egg", 16);
        register("snowball", 16);
        register("bow", 1);
        register("milk_bucket", 1);
        for (String material : "wooden stone iron golden diamond netherite".split(" ")) {
            // These tools carry no durability or tier, which Minecraft's tools have.
            for (String tool : "pickaxe axe shovel hoe".split(" ")) register(material + "_" + tool, 1);
        }
    }

    /** Fills the item registry; BuiltInRegistries calls it. */
    public static void bootstrap() {
    }

    private static Item register(String id, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
        return item;
    }
}
