// Stand-in for Minecraft's Checkbox: a labelled toggle made with Checkbox.builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private static final int BOX = 17;

    private final Font font;
    private OnValueChange onValueChange = (checkbox, value) -> {
    };
    private boolean selected;

    Checkbox(int width, Component message, Font font) {
        super(0, 0, width, BOX, message);
        this.font = font;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    /**
     * Minecraft's checkbox also toggles on Enter or Space while focused; here only a left click
     * toggles it.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int color = active ? 0xE0E0E0 : 0xA0A0A0;
        int textY = getY() + (BOX - font.lineHeight) / 2 + 1;
        graphics.drawString(font, selected ? "[x]" : "[ ]", getX(), textY, isFocused() ? 0xFFFFA0 : color, true);
        String label = font.plainSubstrByWidth(getMessage().getString(), width - BOX - 4);
        graphics.drawString(font, label, getX() + BOX + 4, textY, color, true);
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Checkbox box;

        Builder(Component message, Font font) {
            this.box = new Checkbox(BOX + 4 + font.width(message), message, font);
        }

        public Builder pos(int x, int y) {
            box.setPosition(x, y);
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            box.width = Math.min(box.width, maxWidth);
            return this;
        }

        public Builder selected(boolean selected) {
            box.selected = selected;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            box.setTooltip(tooltip);
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            box.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return box;
        }
    }
}
