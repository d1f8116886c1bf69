// Stand-in for Minecraft 1.20.1: VillagerData, a villager's profession.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {

    public VillagerProfession m_35571_() { // getProfession
        return profession;
    }
}
