// Stand-in for Minecraft 1.20.1: ServerLevel, a level on the server, ticked by its MinecraftServer.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, String biome) {
        super(false, dimension, Level.biome(biome));
        this.server = server;
        server.levels.add(this);
    }

    public MinecraftServer m_7654_() { // getServer
        return server;
    }

    public Entity m_8791_(UUID uuid) { // getEntity
        return entities.values().stream().filter(entity -> entity.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** One tick: the game time advances, effects count down, and each player's tick events are posted. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity instanceof Player player) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            if (entity instanceof LivingEntity living) living.tickEffects();
            if (entity instanceof Player player) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
