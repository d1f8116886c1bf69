// The example: plays the host's part on the stand-in for Minecraft and Forge. It loads the mod as a client
// with its integrated server, and begs once from a cow through the mod's own client, packets and server code.
package example;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.talviria.beggars.BeggarsMod;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class BeggarsExample {
    private static final int SETTLE_TICKS = 10;
    private static final int CHARGE_TICKS = 70; // 3.5 seconds at 20 ticks a second

    public static void main(String[] args) throws Exception {
        Path gameFolder = Path.of("target", "example");
        ModLoader.load(BeggarsMod.class, Dist.CLIENT, gameFolder);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, "plains");
        ServerPlayer player = new ServerPlayer(level, "Beggar");
        level.addFreshEntity(player);
        Mob cow = new Mob(EntityType.byString("cow"), level);
        cow.setPos(3, 0, 0);
        level.addFreshEntity(cow);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.join(player);

        for (int tick = 0; tick < SETTLE_TICKS + CHARGE_TICKS; tick++) {
            if (tick == SETTLE_TICKS) {
                player.setShiftKeyDown(true);
                minecraft.f_91077_ = new EntityHitResult(cow);
                minecraft.f_91066_.f_92095_.setDown(true);
            }
            long start = System.nanoTime();
            server.tick();
            minecraft.tick();
            BufferedImage frame = minecraft.render();
            if (tick == SETTLE_TICKS + 30) {
                Path file = gameFolder.resolve("charge-frame.png").toAbsolutePath();
                ImageIO.write(frame, "png", file.toFile());
                System.out.println("Saved a frame from the middle of the charge: " + file);
            }
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
        minecraft.f_91066_.f_92095_.setDown(false);
        player.setShiftKeyDown(false);
        server.tick();
        minecraft.tick();

        System.out.println("The player's inventory:");
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (!inventory.m_8020_(slot).m_41619_()) System.out.println("  slot " + slot + ": " + inventory.m_8020_(slot));
        }
        // The game ends its process when it quits; the mod's timer thread would otherwise keep it running.
        System.exit(0);
    }
}
