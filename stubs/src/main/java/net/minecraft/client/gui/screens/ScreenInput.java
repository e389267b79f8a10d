// Stand-in only (no such class in Minecraft): lets the command-line host click widgets by label, type, press keys, take screenshots and dump a screen.
package net.minecraft.client.gui.screens;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;

public final class ScreenInput {
    private ScreenInput() {
    }

    /** A widget of the screen, or of a list row (row is then the row's narration). */
    private record Item(AbstractWidget widget, String row, boolean shown) {
    }

    /**
     * Clicks the nth (0-based) shown widget whose label is label, at its centre and through the screen.
     * False if there is no such widget or nothing took the click (an inactive button, for instance).
     */
    public static boolean click(Screen screen, String label, int nth) {
        List<AbstractWidget> matches = new ArrayList<>();
        for (Item item : items(screen)) {
            if (item.shown() && item.widget().getMessage().getString().equals(label)) {
                matches.add(item.widget());
            }
        }
        if (nth < 0 || nth >= matches.size()) {
            return false;
        }
        AbstractWidget w = matches.get(nth);
        double x = w.getX() + w.getWidth() / 2.0;
        double y = w.getY() + w.getHeight() / 2.0;
        boolean taken = screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
        return taken;
    }

    public static void type(Screen screen, String text) {
        for (char c : text.toCharArray()) {
            screen.charTyped(c, 0);
        }
    }

    /** Presses TAB, ENTER, ESCAPE or BACKSPACE. */
    public static void key(Screen screen, String name) {
        int code = switch (name.toUpperCase(Locale.ROOT)) {
            case "TAB" -> InputConstants.KEY_TAB;
            case "ENTER" -> InputConstants.KEY_RETURN;
            case "ESCAPE" -> InputConstants.KEY_ESCAPE;
            case "BACKSPACE" -> InputConstants.KEY_BACKSPACE;
            default -> throw new IllegalArgumentException("unknown key: " + name);
        };
        screen.keyPressed(code, 0, 0);
    }

    public static void shot(Screen screen, Path png) throws IOException {
        ImageIO.write(render(screen), "png", png.toFile());
    }

    /** One line per widget: class, label, value and state. */
    public static String describe(Screen screen) {
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"\n");
        List<Item> items = items(screen);
        for (Item item : items) {
            AbstractWidget w = item.widget();
            out.append(item.row() == null ? "  " : "  row \"" + item.row() + "\": ")
                    .append(w.getClass().getSimpleName()).append(" \"").append(w.getMessage().getString()).append('"');
            if (w instanceof EditBox box) {
                out.append(" value=\"").append(box.getValue()).append('"');
                out.append(box.getSuggestion() == null ? "" : " suggestion=\"" + box.getSuggestion() + "\"");
            }
            if (w instanceof Checkbox box) {
                out.append(box.selected() ? " [x]" : " [ ]");
            }
            out.append(w.active ? "" : " inactive").append(w.isFocused() ? " focused" : "")
                    .append(item.shown() ? "" : " hidden").append('\n');
        }
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB));
        screen.render(graphics, -1, -1, 0f);
        List<String> shown = items.stream().map(i -> i.widget() instanceof EditBox box ? box.getValue() : i.widget().getMessage().getString()).toList();
        graphics.drawnText().stream().filter(t -> !t.isBlank() && !shown.contains(t)).distinct()
                .forEach(t -> out.append("  text \"").append(t).append("\"\n"));
        return out.toString();
    }

    private static BufferedImage render(Screen screen) {
        BufferedImage image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB);
        screen.render(new GuiGraphics(image), -1, -1, 0f);
        return image;
    }

    // Renders once so the rows lay out their widgets, then collects the screen's widgets and the
    // widgets held in the fields of each list row.
    private static List<Item> items(Screen screen) {
        render(screen);
        List<Item> items = new ArrayList<>();
        try {
            Method rowTop = AbstractSelectionList.class.getDeclaredMethod("getRowTop", int.class);
            rowTop.setAccessible(true);
            for (GuiEventListener child : screen.children()) {
                if (!(child instanceof AbstractWidget widget)) {
                    continue;
                }
                items.add(new Item(widget, null, widget.visible));
                if (!(child instanceof ObjectSelectionList<?> list)) {
                    continue;
                }
                for (int i = 0; i < list.children().size(); i++) {
                    ObjectSelectionList.Entry<?> entry = list.children().get(i);
                    boolean rowShown = widget.visible && (int) rowTop.invoke(list, i) >= list.getY()
                            && (int) rowTop.invoke(list, i + 1) <= list.getY() + list.getHeight();
                    for (Field field : entry.getClass().getDeclaredFields()) {
                        if (!field.isSynthetic() && AbstractWidget.class.isAssignableFrom(field.getType())) {
                            field.setAccessible(true);
                            AbstractWidget w = (AbstractWidget) field.get(entry);
                            items.add(new Item(w, entry.getNarration().getString(), rowShown && w.visible));
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }
}
