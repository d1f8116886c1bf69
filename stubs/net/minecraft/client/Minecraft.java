// Stand-in for Minecraft 1.20.1: Minecraft, the client, joined to the integrated server's player.
package net.minecraft.client;

import java.awt.image.BufferedImage;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_; // player
    public ClientLevel f_91073_; // level
    public HitResult f_91077_; // hitResult
    public final Options f_91066_ = new Options(); // options
    public final Font f_91062_ = new Font(); // font
    private final Window window = new Window(427, 240);

    public static Minecraft m_91087_() { // getInstance
        return INSTANCE;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    /** Joins the integrated server as the given player: the client's level and LocalPlayer. */
    public LocalPlayer join(ServerPlayer player) {
        f_91073_ = new ClientLevel(player.m_9236_().m_46472_(), player.m_9236_().m_204166_(player.m_20183_()));
        f_91074_ = new LocalPlayer(f_91073_, player);
        f_91077_ = null;
        f_91066_.f_92095_.setDown(false);
        return f_91074_;
    }

    /** One client tick. */
    public void tick() {
        // Only posts the two tick events; Minecraft's tick runs the game between them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the GUI overlays drawn onto a black image of the window's size, with a Post event after each. */
    public BufferedImage render() {
        BufferedImage frame = new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(frame);
        // Posts only Post events, no Pre, unlike Forge's GUI.
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, new NamedGuiOverlay(overlay.id())));
        }
        return frame;
    }
}
