// Stand-in for net.minecraft.client.gui.components.EditBox (Minecraft 1.21.1): a text field with cursor, max length, filter, responder and hint, not the real code.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Edits one value through typing, Backspace, Delete and the arrow, Home and End keys, with no
 * selection, clipboard, Ctrl shortcuts or horizontal scroll.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean editable = true;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Predicate<String> filter = Objects::nonNull;
    private Consumer<String> responder;

    public EditBox(Font font, int width, int height, Component message) { this(font, 0, 0, width, height, message); }

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
        onValueChange(value);
    }

    public String getValue() { return value; }

    public void insertText(String text) {
        String inserted = text.replace("§", "");
        int room = maxLength - value.length();
        if (room <= 0) return;
        if (inserted.length() > room) inserted = inserted.substring(0, room);
        String next = value.substring(0, cursorPos) + inserted + value.substring(cursorPos);
        if (!filter.test(next)) return;
        value = next;
        cursorPos += inserted.length();
        onValueChange(value);
    }

    public void deleteChars(int count) {
        if (value.isEmpty() || count == 0) return;
        int from = Math.max(0, Math.min(cursorPos, cursorPos + count));
        int to = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
        if (from == to) return;
        String next = value.substring(0, from) + value.substring(to);
        if (!filter.test(next)) return;
        value = next;
        cursorPos = from;
        onValueChange(value);
    }

    private void onValueChange(String newValue) {
        if (responder != null) responder.accept(newValue);
    }

    public boolean canConsumeInput() { return visible && isFocused() && editable; }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput()) return false;
        if (codePoint < ' ' || codePoint == 127 || codePoint == '§') return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case 259 -> deleteChars(-1);
            case 261 -> deleteChars(1);
            case 263 -> cursorPos = Math.max(0, cursorPos - 1);
            case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case 268 -> cursorPos = 0;
            case 269 -> cursorPos = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Assumes 6 px per character from the left edge, while the real box measures the shown
        // text with its font and scroll offset.
        int offset = (int) (mouseX - getX() - (bordered ? 4 : 0)) / 6;
        cursorPos = Math.max(0, Math.min(value.length(), offset));
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws only the text, with no border, background or cursor, and draws the whole value
        // even when it is wider than the box.
        int tx = bordered ? getX() + 4 : getX();
        int ty = bordered ? getY() + (height - 8) / 2 : getY();
        if (value.isEmpty() && hint != null && !isFocused()) {
            guiGraphics.drawString(font, hint, tx, ty, textColor);
        } else {
            guiGraphics.drawString(font, value, tx, ty, textColor);
        }
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
        cursorPos = Math.min(cursorPos, value.length());
    }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setTextColor(int color) { this.textColor = color; }
    public void moveCursorToEnd(boolean select) { cursorPos = value.length(); }
}
