// Stand-in for Minecraft's AbstractSelectionList: a vertical list of equal-height rows (no scrolling).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final int itemHeight;
    protected boolean centerListVertically = true;
    private final List<E> children = new ArrayList<>();

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    public final List<E> children() {
        return children;
    }

    protected void clearEntries() {
        children.clear();
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    protected int getRowTop(int index) {
        // Rows start 4 px below the list top, or are centred when they are fewer than fit.
        int content = children.size() * itemHeight;
        int offset = centerListVertically && content < height ? (height - content) / 2 : 4;
        return getY() + offset + index * itemHeight;
    }

    // Only rows lying wholly inside the list are drawn and take clicks.
    private boolean isRowShown(int index) {
        // Minecraft also draws rows that the list edge cuts, clipped to the list, so near the
        // edges this stub draws and matches fewer rows than Minecraft does.
        return getRowTop(index) >= getY() && getRowTop(index) + itemHeight <= getY() + height;
    }

    protected E getEntryAtPosition(double mouseX, double mouseY) {
        for (int i = 0; i < children.size(); i++) {
            if (isRowShown(i) && mouseY >= getRowTop(i) && mouseY < getRowTop(i) + itemHeight
                    && mouseX >= getRowLeft() && mouseX < getRowLeft() + getRowWidth()) {
                return children.get(i);
            }
        }
        return null;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0x80000000);
        E hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        for (int i = 0; i < children.size(); i++) {
            if (isRowShown(i)) {
                E entry = children.get(i);
                entry.render(graphics, i, getRowTop(i), getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY,
                        entry == hovered, partialTick);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Minecraft's list also makes the clicked entry its focused child; this stub only forwards
        // the click to it.
        E entry = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        return entry != null && entry.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        E entry = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        return entry != null && entry.mouseReleased(mouseX, mouseY, button);
    }

    protected abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick);

        @Override
        public void setFocused(boolean focused) {
        }

        /**
         * Always false in this stub, while Minecraft reports an entry focused when it is its
         * list's focused child.
         */
        @Override
        public boolean isFocused() {
            return false;
        }
    }
}
