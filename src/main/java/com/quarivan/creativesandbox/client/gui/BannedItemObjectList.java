/*
 * Shows banned item ids as rows of a scrolling selection list, each row drawing its id cut to fit
 * beside a square remove button. The owning screen fills it through setIds along with a callback.
 * A left click on a row's button hands that row's id back to the callback, and the list never
 * drops an entry on its own. The button's position is recomputed from the row's current geometry
 * before each draw, press and release, because rows shift as the list scrolls.
 */
package com.quarivan.creativesandbox.client.gui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Scrollable list; rows are full {@link ObjectSelectionList.Entry} widgets so remove = real {@link Button} clicks.
 */
final class BannedItemObjectList extends ObjectSelectionList<BannedItemObjectList.Entry> {
    /**
     * Side length of the square remove button in pixels; getRowWidth reserves this much width for
     * it.
     */
    private static final int REMOVE_BTN = 22;
    private static final Component LABEL_REMOVE = Component.literal("\u00D7");

    private final Font rowFont;

    BannedItemObjectList(Minecraft mc, Font rowFont, int width, int height, int topY) {
        super(mc, width, height, topY, 22);
        this.rowFont = rowFont;
        // Rows start at the top of the list area instead of being centred when only a few are
        // present.
        this.centerListVertically = false;
    }

    @Override
    public int getRowLeft() {
        return getX() + 4;
    }

    @Override
    public int getRowWidth() {
        // Row width left after the button and margins: a 488-pixel list gives 488 - 22 - 6 - 10 =
        // 450.
        return this.width - REMOVE_BTN - 6 - 10;
    }

    void setIds(List<String> ids, Consumer<String> onRemoveRow) {
        // Replaces every row on each call, and each new Entry captures its own id, so a rebuilt
        // list never keeps a stale row.
        clearEntries();
        for (String id : ids) {
            addEntry(new Entry(onRemoveRow, rowFont, id));
        }
    }

    final class Entry extends ObjectSelectionList.Entry<Entry> {
        private final Font font;
        private final String id;
        /** Remove button with hover tooltip. */
        private final Button removeButton;

        Entry(Consumer<String> onRemoveRow, Font font, String id) {
            this.font = font;
            this.id = id;
            // The handler reports the captured id string, not a row index, so it stays correct
            // after rows are rebuilt or reordered.
            this.removeButton = Button.builder(LABEL_REMOVE, b -> onRemoveRow.accept(id))
                    .size(REMOVE_BTN, REMOVE_BTN)
                    .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.banned.remove.tooltip")))
                    .build();
        }

        private void layoutRemove(int rowLeft, int top, int rowWidth, int height) {
            // Right-aligns the button in the row and centres it vertically; a 22-high row at top
            // 100 puts the button at y 100.
            int bx = rowLeft + rowWidth - REMOVE_BTN;
            int by = top + (height - REMOVE_BTN) / 2;
            this.removeButton.setPosition(bx, by);
        }

        @Override
        public Component getNarration() {
            return Component.literal(id);
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            layoutRemove(left, top, width, height);
            int textRight = this.removeButton.getX() - 6;
            // Keeps at least 8 pixels for text on very narrow rows, so the clipping width is never
            // zero or negative.
            int maxText = Math.max(8, textRight - left);
            String display = this.font.plainSubstrByWidth(id, maxText);
            int vy = top + Math.max(0, (height - font.lineHeight) / 2);
            graphics.drawString(this.font, display, left + 2, vy, ChatFormatting.WHITE.getColor(), false);
            this.removeButton.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Only the left mouse button reaches the remove button; returning false leaves other
            // buttons to default list handling.
            if (button != 0) {
                return false;
            }
            // The row's index is needed to work out its current top from the list's scroll state;
            // a row no longer in the list ignores the click.
            int idx = BannedItemObjectList.this.children().indexOf(this);
            if (idx < 0) {
                return false;
            }
            // Lays the button out from the list's own row geometry before hit-testing, so the
            // click lands correctly even if this row has not yet been drawn at its current
            // position.
            layoutRemove(getRowLeft(), getRowTop(idx), getRowWidth(), BannedItemObjectList.this.itemHeight);
            return this.removeButton.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public boolean mouseReleased(double mouseX, double mouseY, int button) {
            int idx = BannedItemObjectList.this.children().indexOf(this);
            if (idx < 0) {
                return false;
            }
            // The same re-layout as on press, so the release is tested against the button's
            // current position.
            layoutRemove(getRowLeft(), getRowTop(idx), getRowWidth(), BannedItemObjectList.this.itemHeight);
            return this.removeButton.mouseReleased(mouseX, mouseY, button);
        }
    }
}
