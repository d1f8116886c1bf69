// Stand-in for Minecraft 1.20.1: VillagerProfession, the professions that the mod names.
package net.minecraft.world.entity.npc;

/**
 * Eleven professions exist here, without Minecraft's butcher, leatherworker, mason and nitwit, and
 * none is in a registry.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession f_35585_ = new VillagerProfession("none");
    public static final VillagerProfession f_35586_ = new VillagerProfession("armorer");
    public static final VillagerProfession f_35588_ = new VillagerProfession("cartographer");
    public static final VillagerProfession f_35589_ = new VillagerProfession("cleric");
    public static final VillagerProfession f_35590_ = new VillagerProfession("farmer");
    public static final VillagerProfession f_35591_ = new VillagerProfession("fisherman");
    public static final VillagerProfession f_35592_ = new VillagerProfession("fletcher");
    public static final VillagerProfession f_35594_ = new VillagerProfession("librarian");
    public static final VillagerProfession f_35597_ = new VillagerProfession("shepherd");
    public static final VillagerProfession f_35598_ = new VillagerProfession("toolsmith");
    public static final VillagerProfession f_35599_ = new VillagerProfession("weaponsmith");
}
