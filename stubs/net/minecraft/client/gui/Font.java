// Stand-in for Minecraft 1.20.1: Font, drawn with a java.awt font; § formatting codes are left out.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(awt);

    public int m_92895_(String text) { // width
        return metrics.stringWidth(plain(text));
    }

    static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
