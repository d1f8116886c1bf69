/*
 * While ClientBeggingHandler.hasStarted is set, draws a screen border whose alpha grows with
 * ClientBeggingHandler.chargeTicks, a seconds countdown above the screen centre and a status line
 * below it. Both values are read from the other handler's static fields on every render, and
 * nothing here changes them.
 */
package com.talviria.beggars.events;

import com.talviria.beggars.BeggarsMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BeggarsMod.MODID, value = Dist.CLIENT)
public class ClientGuiHandler {

    /**
     * Full charge length. It is the divisor for the border alpha and the start of the countdown,
     * so changing it rescales both.
     */
    private static final int CHARGE_TICKS = 60; // 3秒 = 60刻

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // The overlay is drawn only while the client-side begging state has started. Post comes
        // after each GUI overlay; drawing after the hotbar's alone draws it once a frame.
        if (!ClientBeggingHandler.hasStarted || !event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;

        GuiGraphics gui = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();

        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        // =====================
        // 边框发光效果
        // =====================
        float progress = ClientBeggingHandler.chargeTicks / (float) CHARGE_TICKS;
        // The ratio is capped at 1, so alpha peaks at 150 out of 255. For example, 30 ticks gives
        // 0.5 and an alpha of 75.
        int alpha = (int)(Math.min(progress, 1f) * 150); // 最大透明度150
        // The alpha goes into the top byte and the fixed RGB into the low 24 bits, forming one
        // ARGB int.
        int color = (alpha << 24) | 0x80A0FF; // 淡蓝色光

        // 上边框
        gui.m_280509_(0, 0, w, 2, color);
        // 下边框
        gui.m_280509_(0, h - 2, w, h, color);
        // 左边框
        gui.m_280509_(0, 0, 2, h, color);
        // 右边框
        gui.m_280509_(w - 2, 0, w, h, color);

        // =====================
        // 倒计时显示
        // =====================
        int remainingTicks = Math.max(0, CHARGE_TICKS - ClientBeggingHandler.chargeTicks);
        // Ticks become whole seconds at 20 per second, rounded up so the last partial second still
        // shows. For example, 60 remaining gives 3s, 21 gives 2s, 1 gives 1s and 0 gives 0s.
        int seconds = (int)Math.ceil(remainingTicks / 20.0);
        if (seconds < 0) seconds = 0;

        String text = seconds + "s";
        Font font = mc.f_91062_;

        // 居中显示在准星上方
        int textWidth = font.m_92895_(text);
        // The text width is subtracted before halving, which centres the string horizontally.
        // Integer division drops any half pixel.
        int x = (w - textWidth) / 2;
        int y = h / 2 - 20; // 准星上方20像素

        gui.m_280488_(font, text, x, y, 0xFFFFFF);

        // =====================
        // 乞讨状态文字
        // =====================
        String status = "§b乞讨中...";
        int statusWidth = font.m_92895_(status);
        int statusX = (w - statusWidth) / 2;
        int statusY = h / 2 + 10; // 准星下方10像素

        gui.m_280488_(font, status, statusX, statusY, 0xFFFFFF);
    }
}
