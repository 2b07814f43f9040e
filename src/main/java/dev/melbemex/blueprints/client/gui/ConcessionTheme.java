/*
 * Draws the concession terminal's backdrop: a 1920×1080 texture scaled to cover the screen, plus a
 * framed translucent panel for the system menu. drawSystemMenuBackground first draws the cover
 * image anchored at 0.58, then layers fills whose order decides what shows on top, then adds four
 * corner brackets through drawCorner.
 */
package dev.melbemex.blueprints.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Habillage visuel du terminal de concession : fond image cover + panneau d'accueil. */
public final class ConcessionTheme {
    public static final int ACCENT = 0xFF3FD8E8;
    public static final int AMBRE = 0xFFE2B860;
    public static final int TEXTE = 0xFFC8D8E0;
    public static final int TEXTE_PALE = 0xFF5F7480;
    public static final int BOUTON = 0x66040A12;
    public static final int BOUTON_SURVOL = 0x553FD8E8;

    private static final int PANNEAU = 0xD9070C14;
    private static final int PANNEAU_EXT = 0xB503070D;
    private static final int FILET = 0x663FD8E8;
    private static final int FILET_FAIBLE = 0x245F7480;
    private static final ResourceLocation FOND = ResourceLocation.fromNamespaceAndPath(
            "melbemex",
            "textures/gui/menu/fond-v3.png"
    );
    private static final int FOND_L = 1920;
    private static final int FOND_H = 1080;

    private ConcessionTheme() {}

    public static void drawCoverBackground(GuiGraphics graphics, int width, int height) {
        drawCoverBackground(graphics, width, height, 0f);
    }

    public static void drawCoverBackground(GuiGraphics graphics, int width, int height, float horizontalAnchor) {
        // Taking the larger ratio makes the image cover both dimensions and crop the other; at
        // 800×600 the ratios are 0.417 and 0.556, so the image is drawn 1067×600.
        float scale = Math.max(width / (float) FOND_L, height / (float) FOND_H);
        int drawnWidth = Math.round(FOND_L * scale);
        int drawnHeight = Math.round(FOND_H * scale);
        // The clamped anchor picks how much horizontal overflow is cut from the left: 267 px of
        // overflow at 0.58 gives x = -155, while 0 keeps the left edge. Vertical overflow is
        // always split evenly.
        float anchor = Math.max(0f, Math.min(1f, horizontalAnchor));
        int x = -Math.round(Math.max(0, drawnWidth - width) * anchor);
        int y = (height - drawnHeight) / 2;
        RenderSystem.enableBlend();
        // The whole texture region is stretched to the drawn size, with blending on so transparent
        // pixels let what lies beneath show through.
        graphics.blit(FOND, x, y, drawnWidth, drawnHeight, 0f, 0f, FOND_L, FOND_H, FOND_L, FOND_H);
        RenderSystem.disableBlend();
    }

    public static void drawSystemMenuBackground(GuiGraphics graphics, int width, int height) {
        drawCoverBackground(graphics, width, height, 0.58f);
        int shortestSide = Math.min(width, height);
        // A thirty-second of the shorter side, kept between 4 and 18; at 854×480 the margin is 15.
        int margin = Math.max(4, Math.min(18, shortestSide / 32));
        // Screens less than 1.35 times wider than tall use the full available width; wider ones
        // cap the panel at 650 px, so at 854×480 it spans 102 to 752.
        boolean narrow = width < height * 1.35f;
        int availableWidth = Math.max(1, width - margin * 2);
        int panelWidth = narrow ? availableWidth : Math.min(650, availableWidth);
        int left = (width - panelWidth) / 2;
        int right = left + panelWidth;
        int top = margin;
        int bottom = height - margin;

        // Later fills paint over earlier ones: the halo reaches 4 px beyond the panel, then come
        // the body, the amber top band and the edges.
        graphics.fill(left - 4, top - 4, right + 4, bottom + 4, PANNEAU_EXT);
        graphics.fill(left, top, right, bottom, PANNEAU);
        graphics.fill(left, top, right, top + 2, AMBRE);
        graphics.fill(left, top + 2, right, top + 3, FILET_FAIBLE);
        graphics.fill(left, bottom - 2, right, bottom, FILET);
        graphics.fill(left, top, left + 1, bottom, FILET);
        graphics.fill(right - 1, top, right, bottom, FILET);

        int corner = shortestSide < 320 ? 6 : 10;
        drawCorner(graphics, left + 7, top + 8, 1, 1, corner);
        drawCorner(graphics, right - 7, top + 8, -1, 1, corner);
        drawCorner(graphics, left + 7, bottom - 8, 1, -1, corner);
        drawCorner(graphics, right - 7, bottom - 8, -1, -1, corner);

        if (width >= 520 && height >= 260) {
            Minecraft minecraft = Minecraft.getInstance();
            String reference = "CONSORTIUM // TERMINAL PLP-424242";
            graphics.drawString(minecraft.font, reference, left + 14, top + 8, TEXTE_PALE, false);
        }
    }

    /**
     * dx and dy (each ±1) set the direction of the arms, and min/max normalise each rectangle for
     * negative directions. Each arm is 2 px thick and length + 1 px long, meeting at (x, y).
     */
    private static void drawCorner(GuiGraphics graphics, int x, int y, int dx, int dy, int length) {
        int x2 = x + dx * length;
        int y2 = y + dy * length;
        graphics.fill(Math.min(x, x2), Math.min(y, y + dy), Math.max(x, x2) + 1, Math.max(y, y + dy) + 1, ACCENT);
        graphics.fill(Math.min(x, x + dx), Math.min(y, y2), Math.max(x, x + dx) + 1, Math.max(y, y2) + 1, ACCENT);
    }
}
