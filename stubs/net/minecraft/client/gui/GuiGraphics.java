// Stand-in for Minecraft 1.20.1: GuiGraphics, drawing onto a java.awt image of the window.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { // fill
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString: y is the top of the text; a colour with no alpha is opaque. */
    public void m_280488_(Font font, String text, int x, int y, int rgb) {
        graphics.setColor(new Color((rgb & 0xFC000000) == 0 ? rgb | 0xFF000000 : rgb, true));
        graphics.setFont(font.awt);
        // No drop shadow is drawn, unlike the game's drawString, which adds one.
        graphics.drawString(Font.plain(text), x, y + font.metrics.getAscent());
    }
}
