// Stand-in for Minecraft's Button: a labelled push button made with Button.builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /**
     * Minecraft also presses a focused button on Enter or Space; here only a left click reaches
     * onPress.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        boolean lit = active && (isHovered || isFocused());
        drawBox(graphics, lit ? 0xFFFFFFFF : 0xFF000000, active ? (lit ? 0xFF8A8AB0 : 0xFF6F6F6F) : 0xFF3A3A3A);
        // A label too wide is cut short here, where Minecraft scrolls it back and forth within the
        // button.
        String label = font.plainSubstrByWidth(getMessage().getString(), width - 4);
        int color = active ? 0xFFFFFF : 0xA0A0A0;
        graphics.drawString(font, label, getX() + (width - font.width(label)) / 2, getY() + (height - 8) / 2, color, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Button button;

        Builder(Component message, OnPress onPress) {
            this.button = new Button(0, 0, 150, 20, message, onPress);
        }

        public Builder pos(int x, int y) {
            button.setPosition(x, y);
            return this;
        }

        public Builder size(int width, int height) {
            button.width = width;
            button.height = height;
            return this;
        }

        public Builder bounds(int x, int y, int width, int height) {
            return pos(x, y).size(width, height);
        }

        public Builder tooltip(Tooltip tooltip) {
            button.setTooltip(tooltip);
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
