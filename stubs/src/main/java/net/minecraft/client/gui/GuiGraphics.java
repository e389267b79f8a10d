// Stand-in for Minecraft's GuiGraphics: draws fills and text into a BufferedImage with Java2D.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final Graphics2D g;
    private final java.util.List<String> drawn = new java.util.ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.g = image.createGraphics();
        this.g.setFont(GLYPHS);
    }

    /** Every string drawn so far, in order (for the start's screen dump). */
    public java.util.List<String> drawnText() {
        return drawn;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // Colours without alpha (such as ChatFormatting values) are drawn opaque.
        drawn.add(text);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (dropShadow) {
            paint(text, x + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
        }
        paint(text, x, y, argb);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        Integer styled = text.getStyle() == null ? null : text.getStyle().getColor();
        return drawString(font, text.getString(), x, y, styled != null ? styled : color, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    /**
     * Each character is drawn with Java's monospaced font at a fixed 6 px step and 7 px below y,
     * not with Minecraft's own glyphs.
     */
    private void paint(String text, int x, int y, int argb) {
        g.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) {
            g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH, y + 7);
        }
    }
}
