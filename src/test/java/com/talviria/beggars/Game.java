package com.talviria.beggars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;

import com.talviria.beggars.network.Networking;
import com.talviria.beggars.network.packets.BeggingStartPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part for the tests: the mod loaded once as a client with its integrated server, as Forge loads
 * it, and for each test a fresh plains overworld with a sneaking-ready player and a cow 3 blocks away.
 */
abstract class Game {
    static final Path FOLDER = Path.of("target", "test-game");
    static final Path CONFIG = FOLDER.resolve("config").resolve("beggars-common.toml");
    /**
     * One client serves every test, so state on it carries over unless reset.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    static final String STARTED = "乞讨中... 3秒";
    static final String SUCCESS = "乞讨成功！获得了施舍！";

    static {
        try {
            // Runs once per JVM; a failure here becomes ExceptionInInitializerError and fails
            // every test class.
            ModLoader.load(BeggarsMod.class, Dist.CLIENT, FOLDER);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Field order matters: the level needs the server, the player and cow need the level. The
     * player stands at x=0, the cow at x=3.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server, Level.OVERWORLD, "plains");
    final ServerPlayer player = add(new ServerPlayer(level, "Beggar"), 0);
    final Mob cow = mob("cow", 3);

    Game() throws IOException {
        // Ordinary rewards by default; a test that wants the special reward rewrites the config.
        config("randomReplaceChance = 0.0");
        MC.join(player);
    }

    @AfterEach
    void releaseTheKey() {
        // A key left down would start a beg in the next test.
        MC.f_91066_.f_92095_.setDown(false);
        MC.tick();
    }

    /** Writes the config file with these lines under [general] and has it read again. */
    static void config(String... lines) throws IOException {
        // Each call replaces the whole file, so earlier settings not repeated here are lost.
        Files.writeString(CONFIG, "[general]\n" + String.join("\n", lines) + "\n");
        ModLoader.loadConfigs();
    }

    <E extends Entity> E add(E entity, double x) {
        entity.setPos(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    Mob mob(String type, double x) {
        return add(new Mob(EntityType.byString(type), level), x);
    }

    /** One game tick at 20 ticks a second: the server's, then the client's. */
    void tick() {
        server.tick();
        MC.tick();
        // Real time also passes, so work the mod times by the clock keeps pace with ticks.
        sleep(50);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    void tickUntil(BooleanSupplier done) {
        for (int tick = 0; !done.getAsBoolean(); tick++) {
            // Gives up after 100 ticks, about 5 seconds.
            assertTrue(tick < 100, "timed out; messages: " + player.messages);
            tick();
        }
    }

    /** Sneaks and holds the use key on the target until the server has started the beg. */
    void holdUse(Entity target) {
        // Counted first, so a started message from an earlier beg does not end the wait.
        int started = count(STARTED);
        player.setShiftKeyDown(true);
        MC.f_91077_ = new EntityHitResult(target);
        MC.f_91066_.f_92095_.setDown(true);
        tickUntil(() -> count(STARTED) > started);
    }

    /** holdUse, looking away once it has started, so that the client does not start again after its charge. */
    void beg(Entity target) {
        holdUse(target);
        MC.f_91077_ = null;
    }

    /** A start packet from the client for the target, handled by the next server tick; gives the last message. */
    String send(Entity target) {
        Networking.CHANNEL.sendToServer(new BeggingStartPacket(target.m_19879_()));
        // The packet's work is queued, so it runs only when the server ticks.
        server.tick();
        return lastMessage();
    }

    int count(String text) {
        return (int) player.messages.stream().filter(message -> message.contains(text)).count();
    }

    String lastMessage() {
        // An empty string when there is no message yet.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1);
    }

    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    static String id(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).path();
    }

    /** What the player holds besides the bowl in the first slot. */
    static List<ItemStack> rewards(Player player) {
        List<ItemStack> rewards = new ArrayList<>();
        // Starts at 1, skipping the bowl's slot, and runs over every inventory slot, armour and
        // offhand included.
        for (int slot = 1; slot < player.m_150109_().m_6643_(); slot++) {
            if (!player.m_150109_().m_8020_(slot).m_41619_()) rewards.add(player.m_150109_().m_8020_(slot));
        }
        return rewards;
    }
}
