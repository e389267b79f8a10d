// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, length limit, filter, responder, hint and suggestion.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;
    private Component hint;
    private String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            change(value.substring(0, length), Math.min(cursorPos, length));
        }
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    /** Stand-in only: the grey completion shown after the value, or null. */
    public String getSuggestion() {
        return suggestion;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
        change(next, next.length());
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(pos, value.length()));
    }

    public void insertText(String text) {
        StringBuilder added = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowed(c) && value.length() + added.length() < maxLength) {
                added.append(c);
            }
        }
        change(value.substring(0, cursorPos) + added + value.substring(cursorPos), cursorPos + added.length());
    }

    // Every edit goes through here: a value the filter refuses is dropped, others reach the responder.
    private void change(String next, int cursor) {
        if (filter.test(next)) {
            value = next;
            setCursorPosition(cursor);
            if (responder != null) {
                responder.accept(value);
            }
        }
    }

    private static boolean isAllowed(char c) {
        return c >= ' ' && c != 127 && c != '\u00A7';
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!visible || !isFocused() || !isAllowed(codePoint)) {
            return false;
        }
        insertText(String.valueOf(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused()) {
            return false;
        }
        // Only these five keys are handled in this stub; Minecraft's box also handles Delete,
        // Shift selection, Ctrl word jumps, and select-all, copy, cut and paste.
        switch (keyCode) {
            case InputConstants.KEY_BACKSPACE -> {
                if (cursorPos > 0) {
                    change(value.substring(0, cursorPos - 1) + value.substring(cursorPos), cursorPos - 1);
                }
            }
            case InputConstants.KEY_LEFT -> setCursorPosition(cursorPos - 1);
            case InputConstants.KEY_RIGHT -> setCursorPosition(cursorPos + 1);
            case InputConstants.KEY_HOME -> setCursorPosition(0);
            case InputConstants.KEY_END -> setCursorPosition(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setCursorPosition(font.plainSubstrByWidth(value, Math.max(0, (int) mouseX - getX() - 4)).length());
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        drawBox(graphics, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0, 0xFF000000);
        int textX = getX() + 4;
        int textY = getY() + (height - 8) / 2;
        // Text wider than the box is cut off at its right edge.
        String shown = font.plainSubstrByWidth(value, width - 8);
        // Minecraft scrolls the shown text to keep the cursor in view; this stub always shows it
        // from the first character.
        graphics.drawString(font, shown, textX, textY, 0xE0E0E0, true);
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.drawString(font, hint, textX, textY, 0x808080, true);
        }
        if (suggestion != null && cursorPos == value.length() && value.length() < maxLength) {
            graphics.drawString(font, suggestion, textX + font.width(shown), textY, 0x808080, true);
        }
        // The cursor bar is drawn on every frame while focused; Minecraft's blinks.
        if (isFocused()) {
            int cursorX = textX + Math.min(font.width(value.substring(0, cursorPos)), width - 8);
            graphics.fill(cursorX, textY - 1, cursorX + 1, textY + 10, 0xFFD0D0D0);
        }
    }
}
