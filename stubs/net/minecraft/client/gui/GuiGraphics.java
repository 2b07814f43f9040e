// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.21.1): records drawn text, items, tooltips and images with their position; shapes draw nothing, not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.StringSplitter;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * Records draw calls in lists for the launcher to read instead of rendering them, and ignores
 * every colour and shadow argument.
 */
public class GuiGraphics {
    /** One recorded draw: kind is "text", "item" (the item id) or "tooltip"; x, y in GUI pixels. */
    public record Text(String kind, int x, int y, String text) {}

    /** One recorded blit: the texture or sprite, where it was drawn in GUI pixels and its drawn size. */
    public record Image(String texture, int x, int y, int width, int height) {}

    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<Image> images = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public List<Text> texts() { return texts; }
    public List<Image> images() { return images; }
    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    public void flush() {}

    /** Where (x, y) lands on screen, or null when the scissor clips it away. */
    private int[] place(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        int sx = Math.round(p.x), sy = Math.round(p.y);
        int[] clip = scissors.peekLast();
        // The whole draw is dropped when its anchor point falls outside the scissor, while the
        // real class clips pixel by pixel, so text that starts inside but runs past the edge is
        // kept whole here.
        if (clip != null && (sx < clip[0] || sx >= clip[2] || sy < clip[1] || sy >= clip[3])) return null;
        return new int[]{sx, sy};
    }

    private void record(String kind, int x, int y, String text) {
        int[] at = text == null || text.isEmpty() ? null : place(x, y);
        if (at != null) texts.add(new Text(kind, at[0], at[1], text.replaceAll("§.", "")));
    }

    private void image(ResourceLocation texture, int x, int y, int width, int height) {
        int[] at = place(x, y);
        if (at != null) images.add(new Image(texture.toString(), at[0], at[1], width, height));
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        record("text", x, y, text);
        return x + font.width(text);
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return drawString(font, StringSplitter.plain(text), x, y, color, true); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, StringSplitter.plain(text), x, y, color, shadow); }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) { drawString(font, text, centerX - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) { drawCenteredString(font, text.getString(), centerX, y, color); }
    public void drawCenteredString(Font font, FormattedCharSequence text, int centerX, int y, int color) { drawCenteredString(font, StringSplitter.plain(text), centerX, y, color); }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack != null && !stack.isEmpty()) record("item", x, y, BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }
    public void renderItem(ItemStack stack, int x, int y, int seed) { renderItem(stack, x, y); }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack != null && !stack.isEmpty() && stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int mouseX, int mouseY) {
        // The real tooltip is moved to stay on screen; here it always sits 12 px right of and 12
        // px above the mouse.
        int y = mouseY - 12;
        for (FormattedText line : lines) {
            record("tooltip", mouseX + 12, y, line.getString());
            y += 10;
        }
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] outer = scissors.peekLast();
        if (outer != null) {
            x1 = Math.max(x1, outer[0]); y1 = Math.max(y1, outer[1]);
            x2 = Math.min(x2, outer[2]); y2 = Math.min(y2, outer[3]);
        }
        scissors.addLast(new int[]{x1, y1, x2, y2});
    }
    /**
     * An empty stack is ignored here, while the real scissor stack throws on underflow.
     */
    public void disableScissor() { scissors.pollLast(); }

    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void fill(int x1, int y1, int x2, int y2, int z, int color) {}
    public void vLine(int x, int y1, int y2, int color) {}
    public void renderOutline(int x, int y, int width, int height, int color) {}
    /**
     * Ignored, so later draws are not tinted as they are in the real class.
     */
    public void setColor(float r, float g, float b, float a) {}
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { image(texture, x, y, width, height); }
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        image(texture, x, y, width, height);
    }
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {
        image(texture, x, y, width, height);
    }
}
