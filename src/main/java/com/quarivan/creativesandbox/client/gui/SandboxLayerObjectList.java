/*
 * Shows layer strings as a scrollable list. Each row draws its text, truncated to fit, beside up,
 * down and remove buttons that pass the row's index to callbacks supplied through setLayers. The
 * list does not register these buttons as its children; each entry positions them itself, during
 * render and again before forwarding a mouse press or release. Indexes and enabled states are
 * fixed when the entries are built, so the owner must call setLayers again after any change to the
 * layers.
 */
package com.quarivan.creativesandbox.client.gui;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

final class SandboxLayerObjectList extends ObjectSelectionList<SandboxLayerObjectList.Entry> {
    private static final int BTN = 18;
    private static final int BTN_GAP = 2;
    /**
     * Width of the button strip: 3*18 + 2*2 = 58 px.
     */
    private static final int CONTROLS = 3 * BTN + 2 * BTN_GAP;

    private final Font rowFont;

    SandboxLayerObjectList(Minecraft mc, Font rowFont, int width, int height, int topY) {
        // Item height is 24, so an 18 px button centered in a row leaves 3 px above and below.
        super(mc, width, height, topY, 24);
        this.rowFont = rowFont;
        // Rows start at the top instead of being centered when the list is short.
        this.centerListVertically = false;
    }

    @Override
    public int getRowLeft() {
        return this.getX() + 4;
    }

    @Override
    public int getRowWidth() {
        // Rows are 16 px narrower than the list; for example, a width of 300 gives 284 px rows.
        return this.width - 6 - 10;
    }

    void setLayers(List<String> layers, IntConsumer onRemove, IntConsumer onMoveUp, IntConsumer onMoveDown) {
        // The list is cleared first, because each entry captures its index and the total count and
        // cannot update them.
        this.clearEntries();
        for (int i = 0; i < layers.size(); i++) {
            this.addEntry(new Entry(i, layers.get(i), layers.size(), onRemove, onMoveUp, onMoveDown, this.rowFont));
        }
    }

    /**
     * One row, holding its layer string, its build-time index and its own three buttons.
     */
    final class Entry extends ObjectSelectionList.Entry<Entry> {
        private final int index;
        private final String entry;
        private final Font font;
        private final Button upButton;
        private final Button downButton;
        private final Button removeButton;

        Entry(int index, String entry, int total, IntConsumer onRemove, IntConsumer onMoveUp, IntConsumer onMoveDown,
                Font font) {
            this.index = index;
            this.entry = entry;
            this.font = font;
            // Each button reports the index the row had when it was built.
            this.upButton = Button.builder(Component.literal("\u25b2"), b -> onMoveUp.accept(index))
                    .size(BTN, BTN)
                    .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.layers.move_up.tooltip")))
                    .build();
            this.downButton = Button.builder(Component.literal("\u25bc"), b -> onMoveDown.accept(index))
                    .size(BTN, BTN)
                    .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.layers.move_down.tooltip")))
                    .build();
            this.removeButton = Button.builder(Component.literal("\u00d7"), b -> onRemove.accept(index))
                    .size(BTN, BTN)
                    .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.layers.remove.tooltip")))
                    .build();
            // The first row cannot move up and the last cannot move down; a single row has both
            // disabled.
            this.upButton.active = index > 0;
            this.downButton.active = index < total - 1;
        }

        private void layoutControls(int rowLeft, int top, int rowWidth, int height) {
            int by = top + (height - BTN) / 2;
            // Buttons are right-aligned in the row; for example, rowLeft 10 and rowWidth 284 put
            // up at 236, down at 256 and remove at 276.
            int x = rowLeft + rowWidth - CONTROLS;
            this.upButton.setPosition(x, by);
            this.downButton.setPosition(x + BTN + BTN_GAP, by);
            this.removeButton.setPosition(x + 2 * (BTN + BTN_GAP), by);
        }

        @Override
        public Component getNarration() {
            return Component.literal(this.entry);
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                boolean hovered, float partialTick) {
            this.layoutControls(left, top, width, height);
            int textRight = this.upButton.getX() - 6;
            // The text may use the space up to 6 px before the up button, with a minimum of 8 px;
            // longer names are cut to that width.
            int maxText = Math.max(8, textRight - left);
            String display = this.font.plainSubstrByWidth(this.entry, maxText);
            // Centers the text vertically; max(0, …) keeps it from rising above the row top.
            int vy = top + Math.max(0, (height - this.font.lineHeight) / 2);
            graphics.drawString(this.font, display, left + 2, vy, ChatFormatting.WHITE.getColor(), false);
            this.upButton.render(graphics, mouseX, mouseY, partialTick);
            this.downButton.render(graphics, mouseX, mouseY, partialTick);
            this.removeButton.render(graphics, mouseX, mouseY, partialTick);
        }

        // Re-lays out the buttons for this row before forwarding the mouse event to them.
        private boolean hit(double mouseX, double mouseY, int button, boolean press) {
            // Finds the row's current position from its index in the list; an entry no longer in
            // the list handles nothing.
            int idx = SandboxLayerObjectList.this.children().indexOf(this);
            if (idx < 0) {
                return false;
            }
            // Button positions are otherwise set only in render, so they are recomputed from the
            // current row top before hit-testing.
            this.layoutControls(SandboxLayerObjectList.this.getRowLeft(), SandboxLayerObjectList.this.getRowTop(idx),
                    SandboxLayerObjectList.this.getRowWidth(), SandboxLayerObjectList.this.itemHeight);
            if (press) {
                // Short-circuits, so only the first button that accepts the click handles it.
                return this.upButton.mouseClicked(mouseX, mouseY, button)
                        || this.downButton.mouseClicked(mouseX, mouseY, button)
                        || this.removeButton.mouseClicked(mouseX, mouseY, button);
            }
            return this.upButton.mouseReleased(mouseX, mouseY, button)
                    || this.downButton.mouseReleased(mouseX, mouseY, button)
                    || this.removeButton.mouseReleased(mouseX, mouseY, button);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Only left clicks reach the buttons; any other mouse button returns false.
            if (button != 0) {
                return false;
            }
            return this.hit(mouseX, mouseY, button, true);
        }

        @Override
        public boolean mouseReleased(double mouseX, double mouseY, int button) {
            // Releases are forwarded for every mouse button, not only the left one.
            return this.hit(mouseX, mouseY, button, false);
        }
    }
}
