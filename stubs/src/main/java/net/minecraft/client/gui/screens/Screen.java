// Stand-in for Minecraft's Screen: holds the widgets, routes mouse and keyboard input to them and draws them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        children.clear();
        focused = null;
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    public void setFocused(GuiEventListener listener) {
        focused = listener;
        for (GuiEventListener child : children) {
            child.setFocused(child == listener);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A flat opaque grey fill covers the whole screen here, where the game's Screen draws its
        // menu background through renderBackground rather than a fixed colour.
        graphics.fill(0, 0, width, height, 0xFF202020);
        for (GuiEventListener child : List.copyOf(children)) {
            ((Renderable) child).render(graphics, mouseX, mouseY, partialTick);
        }
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape always closes the screen in this stub; the game's Screen first asks
        // shouldCloseOnEsc, which a screen can override to stay open.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        if (focused != null && focused.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Only forward Tab movement is handled: Shift+Tab still moves forward and arrow keys move
        // nothing, whereas the game's Screen also steps focus backward and by arrow keys.
        return keyCode == InputConstants.KEY_TAB && focusNext();
    }

    // Moves focus to the next shown, active widget (lists excluded), wrapping around.
    private boolean focusNext() {
        List<GuiEventListener> order = children.stream()
                .filter(c -> c instanceof AbstractWidget w && w.visible && w.active && !(c instanceof AbstractSelectionList))
                .toList();
        if (order.isEmpty()) {
            return false;
        }
        setFocused(order.get((order.indexOf(focused) + 1) % order.size()));
        return true;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseClicked(mouseX, mouseY, button)) {
                // A click that rebuilt the widgets leaves focus alone.
                if (children.contains(child)) {
                    setFocused(child);
                }
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseReleased(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
