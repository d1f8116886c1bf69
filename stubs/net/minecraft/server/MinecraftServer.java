// Stand-in for Minecraft 1.20.1: MinecraftServer, whose thread is the one that calls tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Queues work for the server thread, from any thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: the queued work, then each level's tick. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        levels.forEach(ServerLevel::tick);
    }
}
