// Stand-in for Minecraft 1.20.1: Villager, a mob with a profession.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    /**
     * Starts with no profession; this data has no villager type or level, unlike Minecraft's.
     */
    private VillagerData data = new VillagerData(VillagerProfession.f_35585_);

    public Villager(Level level) {
        super(EntityType.byString("villager"), level);
    }

    public VillagerData m_7141_() { // getVillagerData
        return data;
    }

    public void setVillagerData(VillagerData data) {
        this.data = data;
    }
}
